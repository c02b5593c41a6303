/*
 * Abstract FrameLayout base for web views that holds the owning Activity and a version string,
 * which isVersionOne compares with "v1". Subclasses supply URL handling, the interactive state and
 * release.
 */
package com.alipay.sdk.webview;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

public abstract class BaseWebView extends FrameLayout {

    public final static String VERSION_V1 = "v1";
    public final static String VERSION_V2 = "v2";

    public final String version;
    public Activity activity;

    public BaseWebView(Activity activity, String ver) {
        super(activity);
        this.activity = activity;
        version = ver;
    }

    public static void resumeWebTimers(WebView wv) {
        // resumeTimers acts on all WebViews in the process; a null view is skipped and any error
        // ignored.
        try {
            if (wv != null) {
                wv.resumeTimers();
            }
        } catch (Throwable ignored) {
        }
    }

    public void setCookie2(String url, String cookie) {
        if (!TextUtils.isEmpty(cookie)) {
            // CookieSyncManager.getInstance needs createInstance to have run first, so the
            // instance is created before use; an empty cookie skips the whole update.
            CookieSyncManager.createInstance(activity.getApplicationContext()).sync();
            CookieManager.getInstance().setCookie(url, cookie);
            CookieSyncManager.getInstance().sync();
        }
    }


    public boolean isVersionOne() {
        return "v1".equals(version);
    }

    public abstract void handleUrl(String str);

    public abstract boolean isInteractive();
    public abstract void release();
}
