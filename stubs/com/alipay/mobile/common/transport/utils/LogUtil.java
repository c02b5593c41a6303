// Stand-in for the mPaaS network SDK's transport log helper (com.alipay.mobile.common.transport.utils.LogUtil):
// writes to android.util.Log.
package com.alipay.mobile.common.transport.utils;

import android.util.Log;

public final class LogUtil {
    public static void verbose(String tag, String msg) { Log.v(tag, msg); }
    public static void debug(String tag, String msg) { Log.d(tag, msg); }
    public static void info(String tag, String msg) { Log.i(tag, msg); }
    public static void warn(String tag, String msg) { Log.w(tag, msg); }
    public static void warn(String tag, Throwable e) { Log.w(tag, e); }
    public static void warnWithError(String tag, String msg, Throwable e) { Log.w(tag, msg, e); }
    public static void warnWithCause(String tag, String msg, Throwable e) { Log.w(tag, msg, e); }
    public static void error(String tag, String msg) { Log.e(tag, msg); }
    public static void error(String tag, String msg, Throwable e) { Log.e(tag, msg, e); }
    public static void errorWithCause(String tag, String msg, Throwable e) { Log.e(tag, msg, e); }
}
