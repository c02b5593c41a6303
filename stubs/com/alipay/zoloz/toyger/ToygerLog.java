// Stand-in for the ZOLOZ face SDK's log (com.alipay.zoloz.toyger.ToygerLog): writes to android.util.Log.
package com.alipay.zoloz.toyger;

import android.util.Log;

public final class ToygerLog {
    private static final String TAG = "Toyger";

    public static void d(String tag, String msg) { Log.d(tag, msg); }
    public static void e(String tag, String msg) { Log.e(tag, msg); }
    public static void e(String msg) { Log.e(TAG, msg); }
}
