package com.ch999.jiujibase.util;

import android.content.res.Resources;

/** Height of the shell's bottom tab bar (56dp), which floating home views keep clear of. */
public class BottomNavUtils {
    public static int getBottomNavHeight() {
        return Math.round(56 * Resources.getSystem().getDisplayMetrics().density);
    }
}
