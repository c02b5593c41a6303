package com.scorpio.baselib.http.callback;

import java.lang.reflect.Type;

/**
 * Turns the validated payload text into the callback's result type.
 */
public interface GenericsSerializator {
    Object transform(String response, Type type) throws Exception;
}
