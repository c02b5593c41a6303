// Stand-in for the mPaaS network SDK's error reporter (transport.utils.ErrorLogger): logs the error.
package com.alipay.mobile.common.transport.utils;

import android.util.Log;

public final class ErrorLogger {
    public static void report(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e.getMessage()), e);
    }
}
