package com.scorpio.baselib.http.callback;

/**
 * The callback type request methods take when the caller brings its own validateReponse.
 */
public abstract class RequestCallback<T> extends GenericsCallback<T> {

    public RequestCallback(GenericsSerializator serializator) {
        super(serializator);
    }
}
