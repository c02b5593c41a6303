// Stand-in for the mPaaS network SDK's network state helper (transport.utils.NetworkUtils), read from
// ConnectivityManager and the proxy system properties.
package com.alipay.mobile.common.transport.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.NetworkInfo;

public final class NetworkUtils {
    private static ConnectivityManager manager(Context ctx) {
        return (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static boolean isNetworkAvailable(Context ctx) {
        try {
            NetworkInfo info = manager(ctx).getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Throwable e) {
            return false;
        }
    }

    public static LinkProperties getLinkProperties() {
        ConnectivityManager cm = manager(ContextHolder.getContext());
        return cm.getLinkProperties(cm.getActiveNetwork());
    }

    public static boolean hasNetworkProxy() {
        return !StringUtil.isEmpty(System.getProperty("http.proxyHost"))
                || !StringUtil.isEmpty(System.getProperty("https.proxyHost"));
    }
}
