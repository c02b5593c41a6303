/*
 * Converts between HTTP method names and Apache HttpClient request objects. createRequest picks
 * the request class by matching the method string against the standard constants and falls back to
 * the custom-method classes for any other name. getMethodName goes the other way, inspecting the
 * request's class. Bodies are attached, wrapped in HttpEntityWrapper, only for PUT, POST and
 * custom methods. Any request that matches none of the checked classes is reported as GET.
 */
package com.alipay.mobile.common.transport.utils;

import android.text.TextUtils;

import com.alipay.mobile.common.transport.http.HttpEntityWrapper;

import java.net.URI;

import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpOptions;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpTrace;
import org.apache.http.client.methods.HttpUriRequest;

import customrequest.CustomMethodPost;
import customrequest.CustomMethodRequest;

/**
 * 建立HttpRequest对象使用的工具类
 */
public final class HttpRequestUtil {

    /**
     * 构造一个httpRequest对象
     *
     * @param entity  Http请求的body对象，用于POST、PUT及自定义方法，可以传null
     * @param method  Http请求的请求方法，非标准方法时构造自定义方法的请求
     * @param uri     请求的url地址
     * @return        返回一个构造的HttpUriRequest对象
     */
    public static final HttpUriRequest createRequest(HttpEntity entity, String method, URI uri) {
        // Matching is exact and case-sensitive, so "put" does not produce an HttpPut; it falls
        // through to the custom-method branch.
        if (TextUtils.equals(method, HttpPut.METHOD_NAME)) {
            HttpPut httpRequest = new HttpPut(uri);
            if (entity != null) {
                // A null entity leaves the PUT without a body instead of failing.
                httpRequest.setEntity(new HttpEntityWrapper(entity));
            }
            return httpRequest;
        } else if (TextUtils.equals(method, HttpPost.METHOD_NAME)) {
            HttpPost httpRequest = new HttpPost(uri);
            if (entity != null) {
                httpRequest.setEntity(new HttpEntityWrapper(entity));
            }
            return httpRequest;
        } else if (TextUtils.equals(method, HttpHead.METHOD_NAME)) {
            // For HEAD, DELETE, OPTIONS, TRACE and GET the entity argument is ignored, even when
            // it is non-null.
            return new HttpHead(uri);
        } else if (TextUtils.equals(method, HttpDelete.METHOD_NAME)) {
            return new HttpDelete(uri);
        } else if (TextUtils.equals(method, HttpOptions.METHOD_NAME)) {
            return new HttpOptions(uri);
        } else if (TextUtils.equals(method, HttpTrace.METHOD_NAME)) {
            return new HttpTrace(uri);
        } else if (TextUtils.equals(method, HttpGet.METHOD_NAME)) {
            return new HttpGet(uri);
        } else {
            // With a body, an unrecognised method becomes a CustomMethodPost carrying the wrapped
            // entity. Without one, it becomes a body-less CustomMethodRequest. Both keep the
            // caller's method string as given.
            if (entity != null) {
                CustomMethodPost httpRequest = new CustomMethodPost(uri, method);
                httpRequest.setEntity(new HttpEntityWrapper(entity));
                return httpRequest;
            }
            CustomMethodRequest customMethodGet = new CustomMethodRequest(uri, method);
            return customMethodGet;
        }
    }

    /**
     * 根据HttpUriRequest对象所属的类，得到该请求的方法名
     *
     * @param httpRequest 实例化的HttpUriRequest对象
     * @return            返回HttpUriRequest对象的请求方法名
     */
    public static final String getMethodName(HttpRequest httpRequest) {
        // The checks test class membership in a fixed order. Anything outside these six classes
        // falls to the final branch and reports "GET".
        if (httpRequest instanceof HttpPut) {
            return HttpPut.METHOD_NAME; // "PUT"
        } else if (httpRequest instanceof HttpPost) {
            return HttpPost.METHOD_NAME; // "POST"
        } else if (httpRequest instanceof HttpHead) {
            return HttpHead.METHOD_NAME; // "HEAD"
        } else if (httpRequest instanceof HttpDelete) {
            return HttpDelete.METHOD_NAME; // "DELETE"
        } else if (httpRequest instanceof HttpOptions) {
            return HttpOptions.METHOD_NAME; // "OPTIONS"
        } else if (httpRequest instanceof HttpTrace) {
            return HttpTrace.METHOD_NAME; // "TRACE"
        } else {
            //Get形式的请求为"GET"
            return HttpGet.METHOD_NAME;
        }
    }
}
