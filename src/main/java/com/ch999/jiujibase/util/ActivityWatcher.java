package com.ch999.jiujibase.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.blankj.utilcode.util.Utils;

import java.util.List;

/**
 * Runs an action each time a screen of a given class opens, unless it opens from one of the
 * screens named as exempt.
 */
public class ActivityWatcher {

    /**
     * Watches for target's screens: when one is created and the screen resumed before it is not
     * one of exemptNames (class names), action runs.
     */
    public static void watch(Class<?> target, List<String> exemptNames, Runnable action) {
        Utils.getApp().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private String lastResumed;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (target.isInstance(activity) && (lastResumed == null || !exemptNames.contains(lastResumed))) {
                    action.run();
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                lastResumed = activity.getClass().getName();
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
