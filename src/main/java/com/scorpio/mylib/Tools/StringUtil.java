package com.scorpio.mylib.Tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

/** String checks and a few device helpers. */
public final class StringUtil {
    private StringUtil() {
    }

    /** Null, empty or only blanks. */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.toString().trim().length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    /** Empty, or the text "null" a server sends for a missing value. */
    public static boolean isNull(CharSequence s) {
        return isEmpty(s) || "null".equalsIgnoreCase(s.toString().trim());
    }

    public static boolean isNullOrEmpty(CharSequence s) {
        return isNull(s);
    }

    /** Only digits (at least one). */
    public static boolean isNumeric(CharSequence s) {
        if (s == null || s.length() == 0) return false;
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) return false;
        }
        return true;
    }

    /** Opens the dialer with the number filled in. */
    public static void callPhone(Context context, String phone) {
        if (context == null || isEmpty(phone)) return;
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Log.w(LogUtil.TAG, "no dialer", e);
        }
    }

    /** The device's Android id (apps can no longer read an IMEI). */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The same as {@link #getDeviceId(Context)}. */
    public static String getImei(Context context) {
        return getDeviceId(context);
    }

    /** The signed-in user's id, "" when nobody is signed in. */
    public static String getUserId(Context context) {
        String id = com.ch999.jiujibase.data.BaseInfo.getInstance(context).getInfo().getUserId();
        return id == null ? "" : id;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isActivityDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
