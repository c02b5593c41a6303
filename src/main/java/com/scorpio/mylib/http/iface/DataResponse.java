package com.scorpio.mylib.http.iface;

/**
 * Result of a request handed back to a presenter: the data, or a message.
 */
public interface DataResponse {
    void onSucc(Object response);

    void onFail(String error);
}
