package com.ch999.jiujibase.util.floatUtil;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * Floating views the app lays over its screens, each tagged with its name (View#setTag).
 */
public class FloatViewUtil {

    /** Takes the floating view tagged tag off every open screen. */
    public static void dismiss(String tag) {
        for (Activity activity : ActivityUtils.getActivityList()) {
            View view;
            while ((view = activity.getWindow().getDecorView().findViewWithTag(tag)) != null
                    && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }
}
