package com.ch999.jiujibase.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.blankj.utilcode.util.SPUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Screen class (phone or pad), grid span counts and the store display ("sell pad") mode. The
 * store mode is the SPUtils key "sellPad": the store pad's mode name, empty on a shopper's phone.
 */
public class ScreenUtils {

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /** Smallest width of 600dp or more. */
    public static boolean isPad() {
        DisplayMetrics m = metrics();
        return Math.min(m.widthPixels, m.heightPixels) / m.density >= 600;
    }

    public static boolean isLargeScreen() {
        return isPad();
    }

    public static boolean isWideScreen() {
        DisplayMetrics m = metrics();
        return m.widthPixels / m.density >= 600;
    }

    public static int getSpanCount() {
        return isWideScreen() ? 4 : 2;
    }

    /** "widthxheight" in pixels. */
    public static String getScreenSize() {
        DisplayMetrics m = metrics();
        return m.widthPixels + "x" + m.heightPixels;
    }

    public static String getSellPad() {
        return SPUtils.getInstance().getString("sellPad", "");
    }

    public static String getSellPadMode() {
        return getSellPad();
    }

    public static boolean isStoreMode() {
        return !getSellPad().isEmpty();
    }

    /** A store pad shows no loading dialogs. */
    public static boolean canShowLoading() {
        return !isStoreMode();
    }

    /** Today as yyyy-MM-dd. */
    public static String getDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}
