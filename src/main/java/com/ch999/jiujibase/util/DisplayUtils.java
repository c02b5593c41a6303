package com.ch999.jiujibase.util;

import android.content.Context;

/**
 * Display sizes.
 */
public class DisplayUtils {

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
