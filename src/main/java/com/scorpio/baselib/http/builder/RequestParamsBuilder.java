/*
 * Gathers one request's URL, params, headers, files, body and tag, and build() turns them into a
 * RequestCall whose shape depends on kind. "GET" and "JSON" put the params in the query, and
 * "JSON" also posts the content as JSON. "POST" sends the params as a url-encoded form, or as
 * multipart once a file is added. Only a "GET" keeps the cache flag.
 */
package com.scorpio.baselib.http.builder;

import com.alibaba.fastjson.JSON;
import com.scorpio.baselib.http.RequestCall;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Collects url, params, headers, files or a body and the tag of one request; build() makes the
 * call. A null param value is left out. A body that is not a String is sent as its JSON.
 */
public class RequestParamsBuilder {
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType FILE_TYPE = MediaType.parse("application/octet-stream");

    /**
     * The request kind as HttpClient passes it: "GET", "POST" or "JSON". Any other value builds a
     * request with no body and without its params.
     */
    private final String kind;
    private String url;
    private Object tag;
    private String content;
    /**
     * On by default, so a GET is served from the stored body first unless this is turned off.
     */
    private boolean cache = true;
    /**
     * Insertion-ordered, so params go out in the order they were added; adding a key again
     * replaces its value and keeps its first position.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    /**
     * Unlike params, headers accumulate: the same name added twice is sent twice.
     */
    private final Headers.Builder headers = new Headers.Builder();
    /**
     * Keyed by form field, with the part's file name kept under the same field in fileNames; a
     * second file for one field replaces the first.
     */
    private final Map<String, File> files = new LinkedHashMap<>();
    private final Map<String, String> fileNames = new LinkedHashMap<>();

    public RequestParamsBuilder(String kind) {
        this.kind = kind;
    }

    public RequestParamsBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestParamsBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    /** false: no earlier answer of this GET is delivered through onCache first. */
    public RequestParamsBuilder setCache(boolean cache) {
        this.cache = cache;
        return this;
    }

    public RequestParamsBuilder addParam(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
        return this;
    }

    public RequestParamsBuilder addParams(String key, String value) {
        return addParam(key, value);
    }

    public RequestParamsBuilder param(String key, String value) {
        return addParam(key, value);
    }

    public RequestParamsBuilder addIntParam(String key, int value) {
        return addParam(key, String.valueOf(value));
    }

    public RequestParamsBuilder addIntParams(String key, int value) {
        return addIntParam(key, value);
    }

    public RequestParamsBuilder paramInt(String key, int value) {
        return addIntParam(key, value);
    }

    public RequestParamsBuilder addBooleanParam(String key, boolean value) {
        return addParam(key, String.valueOf(value));
    }

    public RequestParamsBuilder addBoolParam(String key, boolean value) {
        return addBooleanParam(key, value);
    }

    public RequestParamsBuilder paramBoolean(String key, boolean value) {
        return addBooleanParam(key, value);
    }

    public RequestParamsBuilder addParams(Map<String, ?> map) {
        if (map != null) {
            for (Map.Entry<String, ?> e : map.entrySet()) {
                // Values are turned into text with String.valueOf, so 3 becomes "3" and true
                // becomes "true"; a null value is skipped by addParam.
                addParam(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
            }
        }
        return this;
    }

    public RequestParamsBuilder params(Map<String, ?> map) {
        return addParams(map);
    }

    public RequestParamsBuilder addHeader(String key, String value) {
        if (key != null && value != null) {
            headers.add(key, value);
        }
        return this;
    }

    public RequestParamsBuilder addFile(String field, String fileName, File file) {
        files.put(field, file);
        fileNames.put(field, fileName);
        return this;
    }

    public RequestParamsBuilder content(Object body) {
        // A String is sent as it stands; any other object goes through fastjson, so a map holding
        // a=1 is sent as {"a":1}. Each call replaces the earlier body.
        this.content = body == null ? null : body instanceof String ? (String) body : JSON.toJSONString(body);
        return this;
    }

    public RequestParamsBuilder contentString(String body) {
        return content(body);
    }

    public RequestParamsBuilder contentBean(Object body) {
        return content(body);
    }

    public RequestParamsBuilder listContent(List<?> body) {
        return content(body);
    }

    public RequestParamsBuilder objectBody(Object body) {
        return content(body);
    }

    public RequestParamsBuilder stringBody(String body) {
        return content(body);
    }

    public RequestParamsBuilder body(Object body) {
        return content(body);
    }

    public RequestParamsBuilder json(Object body) {
        return content(body);
    }

    public RequestParamsBuilder jsonBody(Object body) {
        return content(body);
    }

    public RequestCall build() {
        // The url must be set to a well-formed http or https URL; HttpUrl.get throws otherwise,
        // before any request is made.
        HttpUrl httpUrl = HttpUrl.get(url);
        Request.Builder builder = new Request.Builder().headers(headers.build()).tag(tag);
        boolean inQuery = "GET".equals(kind) || "JSON".equals(kind);
        if (inQuery && !params.isEmpty()) {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                urlBuilder.addQueryParameter(e.getKey(), e.getValue());
            }
            httpUrl = urlBuilder.build();
        }
        builder.url(httpUrl);
        if ("JSON".equals(kind)) {
            // With no content set, the JSON request still posts, with an empty body.
            builder.post(RequestBody.create(content == null ? "" : content, JSON_TYPE));
        } else if ("POST".equals(kind) && files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            builder.post(form.build());
        } else if ("POST".equals(kind)) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet()) {
                multipart.addFormDataPart(e.getKey(), e.getValue());
            }
            for (Map.Entry<String, File> e : files.entrySet()) {
                // Each file is streamed as application/octet-stream under the file name given with
                // addFile.
                multipart.addFormDataPart(e.getKey(), fileNames.get(e.getKey()), RequestBody.create(e.getValue(), FILE_TYPE));
            }
            builder.post(multipart.build());
        }
        // Stored-body lookups apply only to GET; POST and JSON requests never read or fill them.
        return new RequestCall(builder.build(), "GET".equals(kind) && cache);
    }
}
