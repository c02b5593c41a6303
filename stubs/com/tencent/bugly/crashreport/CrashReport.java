// Stand-in for Tencent Bugly's CrashReport (com.tencent.bugly.crashreport), whose SDK loads a native
// library and reports to Bugly's servers. Nothing is sent: a reported exception goes to the log.
package com.tencent.bugly.crashreport;

import android.util.Log;

import java.util.Map;

public class CrashReport {
    private static final String TAG = "CrashReport";

    public static void postCatchedException(Throwable thr) {
        Log.w(TAG, "caught exception reported", thr);
    }

    public static void postException(int category, String errorType, String errorMsg, String stack, Map<String, String> extraInfo) {
        Log.w(TAG, "exception reported: category=" + category + " type=" + errorType + " msg=" + errorMsg
                + (stack == null ? "" : "\n" + stack) + (extraInfo == null ? "" : " extra=" + extraInfo));
    }
}
