package com.scorpio.mylib.http.iface;

/**
 * Receives the value under dataKey of a MyHttp request's JSON body, parsed into the subclass's
 * type argument, on the main thread; onFailur gets the HTTP status (or "-1") and the cause.
 */
public abstract class ObjectHandler<T> {
    private final String dataKey;

    public ObjectHandler(String dataKey) {
        this.dataKey = dataKey;
    }

    public String getDataKey() {
        return dataKey;
    }

    public abstract void onSuccess(int statusCode, T responseObj);

    public abstract void onFailur(String code, Exception e);
}
