package com.scorpio.baselib.http.callback;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;

/**
 * fastjson parsing of the payload; a String (or unresolved) result type gets the text itself.
 */
public class JsonGenericsSerializator implements GenericsSerializator {

    @Override
    public Object transform(String response, Type type) {
        if (type == null || type == String.class || type == Object.class
                || !(type instanceof Class || type instanceof java.lang.reflect.ParameterizedType)) {
            return response;
        }
        return JSON.parseObject(response, type);
    }
}
