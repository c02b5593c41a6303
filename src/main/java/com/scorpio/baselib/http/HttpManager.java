package com.scorpio.baselib.http;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Holds the one OkHttp client every request of the app goes through, the main-thread handler
 * results are delivered on, and the bodies of earlier successful GETs (delivered through onCache
 * before the network answer).
 */
public class HttpManager {
    private static OkHttpClient client;
    private static Handler mainHandler;
    static final Map<String, String> responseCache = new ConcurrentHashMap<>();

    public static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /**
     * Puts an interceptor (e.g. the app's header interceptor) on every later request; the
     * Application registers its own at start.
     */
    public static synchronized void addInterceptor(Interceptor interceptor) {
        client = client().newBuilder().addInterceptor(interceptor).build();
    }

    public static synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * Cancels every queued or running request made with this tag; their callbacks are not called.
     */
    public void cancelRequests(Object tag) {
        if (tag == null) {
            return;
        }
        for (Call call : client().dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client().dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
