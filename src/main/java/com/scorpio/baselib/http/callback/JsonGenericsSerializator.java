package com.scorpio.baselib.http.callback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;

import java.lang.reflect.Type;

/**
 * fastjson parsing of the payload, into fields with or without setters; a String (or unresolved)
 * result type gets the text itself.
 */
public class JsonGenericsSerializator implements GenericsSerializator {

    @Override
    public Object transform(String response, Type type) {
        if (type == null || type == String.class || type == Object.class
                || !(type instanceof Class || type instanceof java.lang.reflect.ParameterizedType)) {
            return response;
        }
        // fastjson can't pick the no-arg constructor of a Kotlin class with default arguments; Gson uses it
        if (type instanceof Class && ((Class<?>) type).isAnnotationPresent(kotlin.Metadata.class) && ((Class<?>) type).getDeclaredConstructors().length > 1) {
            return new com.google.gson.Gson().fromJson(response, type);
        }
        if (type instanceof Class && com.google.gson.JsonElement.class.isAssignableFrom((Class<?>) type)) { // Gson's own tree types
            return new com.google.gson.Gson().fromJson(response, type);
        }
        return JSON.parseObject(response, type, Feature.SupportNonPublicField);
    }
}
