// Stand-in for the mPaaS network SDK's URL request (transport.http.HttpUrlRequest): URL, original URL
// before rewrites, tags and an optional caller-built HttpUriRequest.
package com.alipay.mobile.common.transport.http;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.client.methods.HttpUriRequest;

public class HttpUrlRequest {
    private String url;
    private String originalUrl;
    private HttpUriRequest httpUriRequest;
    private final ConcurrentHashMap<String, String> tags = new ConcurrentHashMap<>();

    public HttpUrlRequest(String url) {
        this.url = url;
    }

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getOriginalUrl() { return originalUrl; }
    public void setOriginalUrl(String originalUrl) { this.originalUrl = originalUrl; }

    /** The URL parsed; null when it isn't a valid URL. */
    public URL getParsedUrl() {
        return parse(url);
    }

    protected static URL parse(String url) {
        try {
            return new URL(url);
        } catch (MalformedURLException e) {
            return null;
        }
    }

    public String getTag(String key) { return tags.get(key); }

    public void addTag(String key, String value) {
        if (value == null) tags.remove(key); else tags.put(key, value);
    }

    public HttpUriRequest getHttpUriRequest() { return httpUriRequest; }
    public void setHttpUriRequest(HttpUriRequest request) { this.httpUriRequest = request; }
}
