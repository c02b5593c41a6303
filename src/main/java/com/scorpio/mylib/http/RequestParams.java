package com.scorpio.mylib.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Params and headers of a MyHttp request. With setEnCode(false) the values are sent as given,
 * already URL-encoded.
 */
public class RequestParams {
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, String> headers = new LinkedHashMap<>();
    boolean enCode = true;

    public void put(String key, String value) {
        params.put(key, value);
    }

    public void put(String key, Object value) {
        params.put(key, value == null ? null : String.valueOf(value));
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    public void setEnCode(boolean enCode) {
        this.enCode = enCode;
    }
}
