/*
 * Thin wrappers over android.util.Log that turn any message into text; several names give the same
 * debug call.
 */
package com.scorpio.mylib.Tools;

import android.util.Log;

/** Logcat logging under the app's tag (or a given tag). */
public final class LogUtil {
    /**
     * StringUtil also logs under this tag, so filtering logcat on it shows both.
     */
    public static final String TAG = "ch999";

    private LogUtil() {
    }

    public static void log(Object msg) {
        // String.valueOf turns a null message into the text "null" instead of throwing.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * Does the same as log(String, Object).
     */
    public static void logTagged(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    /**
     * Every debug variant ends in Log.d; only i/info and error use other levels.
     */
    public static void debug(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void info(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
