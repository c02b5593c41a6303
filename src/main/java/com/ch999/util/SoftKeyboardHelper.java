/*
 * Two static helpers: hideKeyboard closes the soft keyboard using the window token of the
 * activity's focused view, and getNavigationBarHeight reads the system dimension for the
 * navigation bar.
 */
package com.ch999.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The soft keyboard and the navigation bar.
 */
public class SoftKeyboardHelper {

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With nothing focused, the decor view's window token is used instead, so the keyboard is
        // still hidden.
        if (focus == null) focus = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    /** The navigation bar's height in pixels (0 when there is none). */
    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        // Returns 0 when the system resource id isn't found.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
