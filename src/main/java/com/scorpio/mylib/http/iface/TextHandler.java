package com.scorpio.mylib.http.iface;

/**
 * Receives the body text of a MyHttp request, on the main thread.
 */
public abstract class TextHandler {
    public abstract void onSuccess(int statusCode, String content);

    public abstract void onFailure(Throwable t);
}
