// Stand-in for the mPaaS network SDK's small preference store (transport.utils.PrefStore):
// one SharedPreferences file.
package com.alipay.mobile.common.transport.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefStore {
    private static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences("transport_prefs", Context.MODE_PRIVATE);
    }

    public static long getLong(Context ctx, String key) { return prefs(ctx).getLong(key, 0L); }
    public static int getInt(Context ctx, String key) { return prefs(ctx).getInt(key, 0); }
    public static void putLong(Context ctx, String key, long v) { prefs(ctx).edit().putLong(key, v).apply(); }
    public static void putInt(Context ctx, String key, int v) { prefs(ctx).edit().putInt(key, v).apply(); }
    public static void remove(Context ctx, String key) { prefs(ctx).edit().remove(key).apply(); }
}
