package com.ch999.util;

import android.content.Context;
import android.webkit.CookieManager;

/**
 * Cookies the web pages of the shop read (city, version, token ...), set on the WebView cookie
 * store.
 */
public class CookieTools {

    public static void setCookie(Context context, String domain, String cookie) {
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        manager.setCookie(domain, cookie);
        manager.flush();
    }

    public static String getCookie(Context context, String url) {
        String cookie = CookieManager.getInstance().getCookie(url);
        return cookie == null ? "" : cookie;
    }
}
