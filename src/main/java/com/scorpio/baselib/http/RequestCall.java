/*
 * Runs one built OkHttp request asynchronously and hands its outcome to a Callback on the main
 * thread. execute derives a client with any per-call timeouts, may first deliver a stored body for
 * the same URL through deliverCache, then enqueues the call. The network body is parsed on
 * OkHttp's thread, and only a parsed success updates HttpManager.responseCache. Every delivery
 * goes through post, which drops it once the call is canceled.
 */
package com.scorpio.baselib.http;

import com.scorpio.baselib.http.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One built request. execute/enqueue run it on OkHttp's threads; the callback parses the body
 * there and its results and failures are delivered on the main thread. Timeouts are in ms.
 */
public class RequestCall {
    private final Request request;
    private final boolean cache;
    /**
     * A timeout of 0 or less keeps the shared client's own setting for that phase.
     */
    private long readTimeOut;
    private long writeTimeOut;
    private long connTimeOut;
    /**
     * Set by execute; until then cancel does nothing.
     */
    private Call call;

    public RequestCall(Request request, boolean cache) {
        this.request = request;
        this.cache = cache;
    }

    public RequestCall readTimeOut(long ms) {
        this.readTimeOut = ms;
        return this;
    }

    public RequestCall writeTimeOut(long ms) {
        this.writeTimeOut = ms;
        return this;
    }

    public RequestCall connTimeOut(long ms) {
        this.connTimeOut = ms;
        return this;
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * This is asynchronous too: it is the same path as execute.
     */
    public void enqueue(Callback<?> callback) {
        execute(callback);
    }

    public void execute(final Callback<?> callback) {
        OkHttpClient client = HttpManager.client();
        // A separate client is derived only when some timeout is set; newBuilder keeps the shared
        // client's interceptors.
        if (readTimeOut > 0 || writeTimeOut > 0 || connTimeOut > 0) {
            OkHttpClient.Builder builder = client.newBuilder();
            if (readTimeOut > 0) builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
            if (writeTimeOut > 0) builder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
            if (connTimeOut > 0) builder.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
            client = builder.build();
        }
        call = client.newCall(request);
        // The key is the full URL with its query, so a GET with other params is another entry.
        final String cacheKey = request.url().toString();
        final String cached = cache ? HttpManager.responseCache.get(cacheKey) : null;
        if (cached != null) {
            try {
                final Object cachedResult = callback.parseNetworkResponse(cached, 0);
                // This is posted before the call is enqueued, so on the main looper it runs ahead
                // of any network result.
                post(call, () -> callback.deliverCache(cachedResult, 0));
            } catch (Exception ignored) {
                // only bodies that passed once are kept
            }
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read before the status check but is not used for a non-2xx
                    // answer, which reaches onError as "HTTP code message".
                    String body = response.body() == null ? "" : response.body().string();
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    final Object result = callback.parseNetworkResponse(body, 0);
                    if (cache) {
                        HttpManager.responseCache.put(cacheKey, body);
                    }
                    // The id passed to every callback method here is always 0.
                    post(call, () -> callback.deliverResult(result, 0));
                } catch (Exception e) {
                    deliverError(call, e, callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliverError(final Call call, final Exception e, final Callback<?> callback) {
        post(call, () -> callback.onError(call, e, 0));
    }

    private static void post(final Call call, final Runnable runnable) {
        HttpManager.mainHandler().post(() -> {
            // Checked when the runnable runs, so a cancel after posting but before delivery still
            // suppresses it.
            if (!call.isCanceled()) {
                runnable.run();
            }
        });
    }
}
