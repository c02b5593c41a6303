package com.ch999.jiujibase.request;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.scorpio.baselib.http.HttpClientTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendStub;
import shop.api.ShopApi;

/**
 * ShopApi's store and phone jobs against the backend stand-in. Left out of the test compile
 * (pom.xml, testExcludes) until ShopApi and the topic beans it returns are in.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopApiTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() {
        BackendStub.start();
    }

    @Test
    public void storesMatchingAKeyword() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        new ShopApi().getAllStores(context, "呈贡", "", "530102", "", "", "",
                new HttpJobsTest.Keep<List<com.ch999.topic.model.StoreData2>>(context, result) {
                });
        HttpClientTest.await(result);
        assertEquals(1, ((List<?>) result.get()).size());
    }

    @Test
    public void phoneQueryGivesTheCarrier() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        new ShopApi().queryPhone(context, "13312345678", new HttpJobsTest.Keep<String>(context, result) {
        });
        HttpClientTest.await(result);
        assertEquals("中国电信", JSONObject.parseObject((String) result.get()).getString("operator"));
    }
}
