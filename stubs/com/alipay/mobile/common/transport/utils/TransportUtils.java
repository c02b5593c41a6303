// Stand-in for the mPaaS network SDK's transport helper (transport.utils.TransportUtils): a URL is a
// production URL unless it points at this machine or a private network.
package com.alipay.mobile.common.transport.utils;

import java.net.URL;

public final class TransportUtils {
    public static boolean isProductionUrl(URL url) {
        if (url == null || StringUtil.isEmpty(url.getHost())) {
            return false;
        }
        String host = url.getHost();
        return !(host.equals("localhost") || host.startsWith("127.") || host.startsWith("10.")
                || host.startsWith("192.168."));
    }
}
