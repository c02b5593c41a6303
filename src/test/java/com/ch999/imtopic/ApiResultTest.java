/*
 * Parses three legacy envelopes with ApiResult.parse. getData must return the payload whether it
 * sits under "info", "Data" or "data", and also when stats is 0.
 */
package com.ch999.imtopic;

import static org.junit.Assert.assertEquals;

import com.ch999.news.model.ApiResult;

import org.junit.Test;

/** The legacy stats envelope keeps whichever payload key the answer carries. */
public class ApiResultTest {

    @Test
    public void infoAndDataPayloadsAreKept() {
        assertEquals("[1]", ApiResult.parse("{\"stats\":1,\"msg\":\"\",\"info\":\"[1]\"}").getData());
        assertEquals("[2]", ApiResult.parse("{\"stats\":1,\"msg\":\"\",\"Data\":\"[2]\"}").getData());
        assertEquals("[3]", ApiResult.parse("{\"stats\":0,\"msg\":\"x\",\"data\":\"[3]\"}").getData());
    }
}
