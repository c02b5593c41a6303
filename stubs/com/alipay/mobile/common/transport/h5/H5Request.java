// Stand-in for the mPaaS network SDK's H5 (web page resource) request (transport.h5.H5Request).
package com.alipay.mobile.common.transport.h5;

import com.alipay.mobile.common.transport.http.HttpRequest2;

public class H5Request extends HttpRequest2 {
    private boolean cacheRequired;
    private boolean httpCacheEnabled = true;
    private boolean retryEnabled = true;

    public H5Request(String url) {
        super(url);
    }

    public boolean isCacheRequired() { return cacheRequired; }
    public void setCacheRequired(boolean cacheRequired) { this.cacheRequired = cacheRequired; }
    public void setHttpCacheEnabled(boolean enabled) { this.httpCacheEnabled = enabled; }
    public void setRetryEnabled(boolean enabled) { this.retryEnabled = enabled; }
}
