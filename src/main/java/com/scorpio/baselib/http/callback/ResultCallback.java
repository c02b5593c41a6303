package com.scorpio.baselib.http.callback;

/**
 * A RequestCallback made by callers that pass it to such request methods.
 */
public abstract class ResultCallback<T> extends RequestCallback<T> {

    public ResultCallback(GenericsSerializator serializator) {
        super(serializator);
    }
}
