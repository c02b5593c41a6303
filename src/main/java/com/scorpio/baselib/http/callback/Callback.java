package com.scorpio.baselib.http.callback;

import okhttp3.Call;

/**
 * Base of every callback a request is executed with. parseNetworkResponse runs on OkHttp's
 * thread and throws to fail; deliverResult, deliverCache and onError run on the main thread.
 */
public abstract class Callback<T> {

    public abstract Object parseNetworkResponse(String body, int id) throws Exception;

    public abstract void deliverResult(Object result, int id);

    /** An earlier answer of the same GET, delivered before the network one. */
    public void deliverCache(Object result, int id) {
    }

    public abstract void onError(Call call, Exception e, int id);
}
