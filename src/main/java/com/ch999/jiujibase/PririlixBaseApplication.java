package com.ch999.jiujibase;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.ch999.jiujibase.util.AppConfigUtils;
import com.scorpio.mylib.Routers.Router;

/**
 * Base of the app's Application: the app context, whether the start-up work ran, whether an
 * activity is in the foreground, and the live room's current anchor.
 */
public class PririlixBaseApplication extends Application {
    public static Context appContext;
    public static boolean isInitialized = false;
    public static int staffId;
    public static Activity currentActivity;
    private static int startedActivities = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        Router.setLoginChecker(AppConfigUtils::isLogin);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static boolean isForeground() {
        return startedActivities > 0;
    }
}
