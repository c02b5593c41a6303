// Stand-in for the mPaaS network SDK's HTTP request (transport.http.HttpRequest2): method, headers,
// body text and the URL that triggered it.
package com.alipay.mobile.common.transport.http;

import java.net.URL;
import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class HttpRequest2 extends HttpUrlRequest {
    private final String method;
    private final String bodyContent;
    private final ArrayList<Header> headers = new ArrayList<>();
    private String triggerUrl;
    private boolean signRequired = true;

    public HttpRequest2(String url) {
        this(url, "GET", null);
    }

    public HttpRequest2(String url, String method, String bodyContent) {
        super(url);
        this.method = method;
        this.bodyContent = bodyContent;
    }

    public String getMethod() { return method; }
    public String getBodyContent() { return bodyContent; }
    public String getRequestUrl() { return getUrl(); }
    public URL getURL() { return getParsedUrl(); }
    public boolean isSignRequired() { return signRequired; }
    public void setSignRequired(boolean signRequired) { this.signRequired = signRequired; }
    public String getTriggerUrl() { return triggerUrl; }
    public void setTriggerUrl(String triggerUrl) { this.triggerUrl = triggerUrl; }
    public URL getTriggerURL() { return parse(triggerUrl); }
    public ArrayList<Header> getHeaders() { return headers; }

    /** Replaces every header of that name (names compare ignoring case). */
    public synchronized void setHeader(String name, String value) {
        headers.removeIf(h -> h.getName().equalsIgnoreCase(name));
        headers.add(new BasicHeader(name, value));
    }

    public synchronized String getHeaderValue(String name) {
        for (Header h : headers) {
            if (h.getName().equalsIgnoreCase(name)) {
                return h.getValue();
            }
        }
        return null;
    }

    public boolean containsHeader(String name) {
        return getHeaderValue(name) != null;
    }
}
