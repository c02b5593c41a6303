/*
 * Each request is built from RequestParams, its headers are added in send, and it is queued on the
 * shared HttpManager client. OkHttp calls back on its own thread, so the response is read and
 * closed there. The result is then posted to the main thread. Network errors, non-2xx statuses
 * and, for get, parse errors all end in the handler's failure method.
 */
package com.scorpio.mylib.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.scorpio.baselib.http.HttpManager;
import com.scorpio.mylib.http.iface.ObjectHandler;
import com.scorpio.mylib.http.iface.TextHandler;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import typeresolve.TypeArgumentResolver;

/**
 * The older request helper: a form POST whose body text comes back, and a GET whose JSON value
 * under a key comes back parsed. Both go through the app's OkHttp client; handlers run on the
 * main thread.
 */
public class MyHttp {

    public static void post(String url, RequestParams params, final TextHandler handler) {
        FormBody.Builder form = new FormBody.Builder();
        // Params with a null value are skipped. With enCode true, add encodes each name and value;
        // with false, addEncoded sends them as they are.
        for (Map.Entry<String, String> e : params.params.entrySet()) {
            if (e.getValue() == null) continue;
            if (params.enCode) {
                form.add(e.getKey(), e.getValue());
            } else {
                form.addEncoded(e.getKey(), e.getValue());
            }
        }
        Request.Builder builder = new Request.Builder().url(url).post(form.build());
        send(builder, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                HttpManager.mainHandler().post(() -> handler.onFailure(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                // The body is read and the response closed on the network thread, before anything
                // goes to the main thread.
                final String body = response.body() == null ? "" : response.body().string();
                response.close();
                HttpManager.mainHandler().post(() -> {
                    // For example, status 404 reaches onFailure with an IOException whose message
                    // is "HTTP 404".
                    if (code >= 200 && code < 300) {
                        handler.onSuccess(code, body);
                    } else {
                        handler.onFailure(new IOException("HTTP " + code));
                    }
                });
            }
        });
    }

    public static <T> void get(String url, RequestParams params, final ObjectHandler<T> handler) {
        // HttpUrl.get throws on a malformed URL, before any callback exists.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> e : params.params.entrySet()) {
            if (e.getValue() == null) continue;
            if (params.enCode) {
                urlBuilder.addQueryParameter(e.getKey(), e.getValue());
            } else {
                urlBuilder.addEncodedQueryParameter(e.getKey(), e.getValue());
            }
        }
        // The handler subclass's first type argument picks the target type; a null result or
        // String leaves the data as raw text.
        final Type type = TypeArgumentResolver.INSTANCE.findTypeArgument(handler.getClass(), 0, false);
        send(new Request.Builder().url(urlBuilder.build()), params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // "-1" marks a failure with no HTTP status, such as a lost connection.
                HttpManager.mainHandler().post(() -> handler.onFailur("-1", e));
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onResponse(Call call, Response response) {
                final int code = response.code();
                try {
                    String body = response.body() == null ? "" : response.body().string();
                    if (code < 200 || code >= 300) {
                        throw new IOException("HTTP " + code);
                    }
                    // With no dataKey the whole body is the data. Otherwise the body must be a
                    // JSON object, and the text under that key is parsed; for example, key "data"
                    // on {"data":{...}} parses the inner object.
                    JSONObject obj = handler.getDataKey() == null ? null : JSON.parseObject(body);
                    String data = handler.getDataKey() == null ? body : obj.getString(handler.getDataKey());
                    final T result = type == null || type == String.class ? (T) data : (T) JSON.parseObject(data, type);
                    HttpManager.mainHandler().post(() -> handler.onSuccess(code, result));
                } catch (Exception e) {
                    // Reached on a non-2xx status or on any read or parse error, with the status
                    // as text, e.g. "500".
                    HttpManager.mainHandler().post(() -> handler.onFailur(String.valueOf(code), e));
                } finally {
                    // Runs on every path, so the response is released whether the handler gets
                    // success or failure.
                    response.close();
                }
            }
        });
    }

    private static void send(Request.Builder builder, RequestParams params, Callback callback) {
        // Headers go in insertion order, since RequestParams keeps a LinkedHashMap; null values
        // are skipped.
        for (Map.Entry<String, String> e : params.headers.entrySet()) {
            if (e.getValue() != null) builder.addHeader(e.getKey(), e.getValue());
        }
        HttpManager.client().newCall(builder.build()).enqueue(callback);
    }
}
