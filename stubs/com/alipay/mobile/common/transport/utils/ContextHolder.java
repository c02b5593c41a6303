// Stand-in for the mPaaS network SDK's context holder (transport.utils.ContextHolder): the context set
// through setContext, else the running Application.
package com.alipay.mobile.common.transport.utils;

import android.app.ActivityThread;
import android.content.Context;

public final class ContextHolder {
    private static Context context;

    public static void setContext(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context != null ? context : ActivityThread.currentApplication();
    }
}
