// Stand-in for the mPaaS network SDK's download request (transport.download.DownloadRequest).
package com.alipay.mobile.common.transport.download;

import com.alipay.mobile.common.transport.http.HttpRequest2;

public class DownloadRequest extends HttpRequest2 {
    private boolean skipUrlRewrite;

    public DownloadRequest(String url) {
        super(url);
    }

    public void setSkipUrlRewrite(boolean skip) { this.skipUrlRewrite = skip; }
    public boolean shouldSkipUrlRewrite() { return skipUrlRewrite; }
}
