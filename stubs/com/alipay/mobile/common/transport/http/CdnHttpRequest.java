// Stand-in for the mPaaS network SDK's CDN request (transport.http.CdnHttpRequest).
package com.alipay.mobile.common.transport.http;

public class CdnHttpRequest extends HttpRequest2 {
    private boolean cdnSafeguard;

    public CdnHttpRequest(String url) {
        super(url);
    }

    public boolean isCdnSafeguard() { return cdnSafeguard; }
    public void setCdnSafeguard(boolean cdnSafeguard) { this.cdnSafeguard = cdnSafeguard; }
}
