package com.ch999.jiujibase.util;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * The system navigation bar's height.
 */
public class NavBarUtils {
    /** The height last applied to the app's own stand-in for the navigation bar. */
    public static int lastNavigationBarHeight = 0;

    /** The navigation bar's height at the bottom of view's window, or -1 before view is attached. */
    public static int getNavigationBarHeight(View view) {
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(view);
        if (insets == null) {
            return -1;
        }
        return insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
    }
}
