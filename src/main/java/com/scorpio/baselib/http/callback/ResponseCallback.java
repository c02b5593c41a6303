package com.scorpio.baselib.http.callback;

/**
 * A GenericsCallback built with a ResponseConverter (the shop API's stats envelope callbacks).
 */
public abstract class ResponseCallback<T> extends GenericsCallback<T> {

    public ResponseCallback(ResponseConverter converter) {
        super(converter);
    }
}
