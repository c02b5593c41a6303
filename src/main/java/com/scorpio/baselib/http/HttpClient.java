package com.scorpio.baselib.http;

import com.scorpio.baselib.http.builder.RequestParamsBuilder;

/**
 * Entry of the app's HTTP client: each call starts a request builder of one kind.
 * get/newRequest send the params in the query, post sends them as a form (multipart with files),
 * postJson/postString/postContent send a JSON body.
 */
public class HttpClient {

    public RequestParamsBuilder get() {
        return new RequestParamsBuilder("GET");
    }

    public RequestParamsBuilder newRequest() {
        return get();
    }

    public RequestParamsBuilder post() {
        return new RequestParamsBuilder("POST");
    }

    public RequestParamsBuilder postJson() {
        return new RequestParamsBuilder("JSON");
    }

    public RequestParamsBuilder postString() {
        return postJson();
    }

    public RequestParamsBuilder postContent() {
        return postJson();
    }

    public void cancelTag(Object tag) {
        new HttpManager().cancelRequests(tag);
    }

    public void cancelRequests(Object tag) {
        cancelTag(tag);
    }

    public void cancel(Object tag) {
        cancelTag(tag);
    }
}
