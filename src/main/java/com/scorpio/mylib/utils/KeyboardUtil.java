/*
 * Both static methods get the InputMethodManager from the given context, and do nothing when the
 * view is null or the service is unavailable.
 */
package com.scorpio.mylib.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Shows or hides the soft keyboard for a view. */
public final class KeyboardUtil {
    private KeyboardUtil() {
    }

    public static void showSoftInput(Context context, View view) {
        if (view == null) return;
        // Focus comes first because showSoftInput acts on the focused view; without it the
        // keyboard may not open.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftInput(Context context, View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding goes by the window token, so any view in the window works; flag 0 hides however
        // the keyboard was shown.
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
