package com.ch999.util;

import android.content.Context;

/**
 * The status bar's height in pixels, from the system dimension (0 when there is none).
 */
public class StatusBarUtil {

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
