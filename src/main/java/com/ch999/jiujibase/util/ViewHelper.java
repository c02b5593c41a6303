package com.ch999.jiujibase.util;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

/**
 * Dark mode: whether the system's night mode is on, and dimming pictures while it is.
 */
public class ViewHelper {

    public static boolean isNightMode(Context context) {
        if (context == null) return false;
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isDarkMode(Context context) {
        return isNightMode(context);
    }

    /** Sets the view's alpha to alpha in dark mode, to 1 otherwise. */
    public static void setDarkAlpha(View view, float alpha) {
        if (view == null) return;
        view.setAlpha(isDarkMode(view.getContext()) ? alpha : 1f);
    }

    public static void setDarkModeAlpha(View view) {
        setDarkAlpha(view, 0.6f);
    }

    public static void applyDarkModeAlpha(View view, float alpha) {
        setDarkAlpha(view, alpha);
    }
}
