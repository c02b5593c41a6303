package com.ch999.jiujibase.model;

import java.io.Serializable;
import java.util.List;

/**
 * Ids of messages the other side recalled.
 */
public class RecalledMsgIds implements Serializable {
    private List<Long> msgIds;

    public List<Long> getMsgIds() {
        return msgIds;
    }
}
