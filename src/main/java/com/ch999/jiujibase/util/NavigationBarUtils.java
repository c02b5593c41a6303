package com.ch999.jiujibase.util;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;

/**
 * The height of the system navigation bar, 0 when it is hidden.
 */
public class NavigationBarUtils {

    public static int getNavigationBarHeight() {
        Activity top = ActivityUtils.getTopActivity();
        return top != null && BarUtils.isNavBarVisible(top) ? BarUtils.getNavBarHeight() : 0;
    }
}
