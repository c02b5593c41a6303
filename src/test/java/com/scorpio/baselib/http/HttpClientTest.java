/*
 * Sends requests through HttpClient's builders (a GET with params, postString and postJson) and
 * waits for them with await, which other test classes also use. Each callback writes the payload
 * or the Exception into an AtomicReference. StoreCallback relies on JsonCallback's own envelope
 * handling. EnvelopeCallback supplies its own validateReponse, which turns a nonzero code into the
 * error message. BackendStub is started once before any test runs.
 */
package com.scorpio.baselib.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.scorpio.baselib.http.callback.GenericsCallback;
import com.scorpio.baselib.http.callback.ResponseConverter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendStub;
import config.ApiUrls;
import okhttp3.Call;
import shop.api.JsonCallback;

/**
 * The request path of the app's HTTP layer against the backend stand-in: HttpClient builds the
 * request, the callback validates the envelope and gets the typed payload on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    @BeforeClass
    public static void startBackend() {
        BackendStub.start();
    }

    /** Idles the main looper until the callback answered, at most 5 s. */
    public static void await(AtomicReference<?> result) throws InterruptedException {
        // The deadline is 5000 ms. Each pass idles the Robolectric main looper so that callbacks
        // posted to the main thread run, then sleeps 5 ms to give network threads time. The loop
        // ends on a non-null result or at the deadline.
        long end = System.currentTimeMillis() + 5000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // A callback that set null counts as no answer and fails here.
        assertNotNull("no answer from the backend stand-in", result.get());
    }

    static class StoreCallback extends JsonCallback<JSONObject> {
        final AtomicReference<Object> result;

        StoreCallback(AtomicReference<Object> result) {
            super(new ResponseConverter());
            this.result = result;
        }

        @Override
        public void onSucc(Object data, String extraData, String extraMsg, int id) {
            // Fails unless the layer has moved delivery onto the main thread before calling
            // onSucc.
            assertTrue(Looper.getMainLooper().isCurrentThread());
            result.set(data);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            result.set(e);
        }
    }

    @Test
    public void getWithParamsGivesTheTypedPayloadOfTheStatsEnvelope() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        // act and id travel as query parameters. For id 2 the backend answers with a stats
        // envelope that carries store data.
        new HttpClient().get()
                .url(ApiUrls.HANDLER_URL)
                .addParams("act", "LoadDianpuInfo")
                .addIntParams("id", 2)
                .tag(this)
                .build()
                .execute(new StoreCallback(result));
        await(result);
        // JsonCallback passes the whole stats envelope on
        JSONObject store = ((JSONObject) result.get()).getJSONObject("data");
        assertEquals("昆明呈贡店", store.getString("name"));
    }

    @Test
    public void statsEnvelopeWithoutDataReachesOnError() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        // For id 99 the envelope comes back without data, and the layer turns that into onError
        // rather than onSucc.
        new HttpClient().get()
                .url(ApiUrls.HANDLER_URL)
                .addParams("act", "LoadDianpuInfo")
                .addIntParams("id", 99)
                .build()
                .execute(new StoreCallback(result));
        await(result);
        assertTrue(result.get() instanceof Exception);
    }

    @Test
    public void jsonPostCarriesTheBodyAndErrorCodeCarriesTheServerMessage() throws Exception {
        AtomicReference<Object> bound = new AtomicReference<>();
        AtomicReference<Object> refused = new AtomicReference<>();
        Map<String, String> staff = new HashMap<>();
        staff.put("ch999id", "8001");
        staff.put("ch999name", "张三");
        // The same fields are sent twice, once as postString content and once as a postJson body.
        // Both answers go through EnvelopeCallback's validation.
        new HttpClient().postString().url(ApiUrls.getBaseUrl() + "member/binding/staff")
                .content(staff).build().execute(new EnvelopeCallback(bound));
        staff.put("ch999id", "");
        new HttpClient().postJson().url(ApiUrls.getBaseUrl() + "member/binding/staff")
                .json(staff).build().execute(new EnvelopeCallback(refused));
        // Both requests are already in flight, so they are awaited one after the other in either
        // order of arrival.
        await(bound);
        await(refused);
        assertEquals(Boolean.TRUE, ((JSONObject) bound.get()).getBoolean("data"));
        // The Exception's message is the userMsg that validateReponse returned for the refused
        // envelope.
        assertEquals("员工编号不能为空", ((Exception) refused.get()).getMessage());
    }

    /** The layer's own validation: code 0 passes the whole envelope, another code its userMsg. */
    static class EnvelopeCallback extends GenericsCallback<JSONObject> {
        final AtomicReference<Object> result;

        EnvelopeCallback(AtomicReference<Object> result) {
            super(null);
            this.result = result;
        }

        @Override
        public String validateReponse(String response, int id) {
            // Returning any string other than VALIDATE_SUCCESS marks the response as failed; the
            // test at the post case shows that string reaching onError as the Exception message.
            // For a code of 0, setValidateData keeps the whole response text as the payload. For
            // example, an envelope with code 0 and data true reaches onSucc as a JSONObject whose
            // "data" reads true.
            JSONObject obj = JSONObject.parseObject(response);
            if (obj.getIntValue("code") != 0) {
                return obj.getString("userMsg");
            }
            setValidateData(response);
            return VALIDATE_SUCCESS;
        }

        @Override
        public void onSucc(Object data, String extraData, String extraMsg, int id) {
            result.set(data);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            result.set(e);
        }
    }
}
