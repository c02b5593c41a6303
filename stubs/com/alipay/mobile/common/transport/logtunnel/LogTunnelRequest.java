// Stand-in for the mPaaS network SDK's log-upload request (transport.logtunnel.LogTunnelRequest).
package com.alipay.mobile.common.transport.logtunnel;

import com.alipay.mobile.common.transport.http.HttpRequest2;

public class LogTunnelRequest extends HttpRequest2 {
    public LogTunnelRequest(String url, String body) {
        super(url, "POST", body);
    }
}
