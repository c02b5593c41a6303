package com.ch999.jiujibase.util.floatUtil;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * The floating views on screen, one per tag. show lays a view over a screen (tagged, so
 * FloatViewUtil.dismiss takes it off again); getFloatView finds it while it is attached. A view
 * still attached moves to the window of each screen that is resumed, so it stays over the screen
 * the user is on.
 */
public class FloatWindowManager {
    private static final Map<String, FloatHolder> holders = new HashMap<>();
    private static Application followed;

    /** Shows view at the bottom end of the activity's screen, replacing the one of the same tag. */
    public static FloatHolder show(Activity activity, String tag, FloatView view) {
        FloatViewUtil.dismiss(tag);
        view.setTag(tag);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view, params);
        FloatHolder holder = new FloatHolder(tag, view);
        holders.put(tag, holder);
        follow(activity.getApplication());
        return holder;
    }

    private static void follow(Application application) {
        if (followed == application) return;
        followed = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
                for (FloatHolder holder : holders.values()) {
                    View view = holder.getView();
                    if (view.getParent() instanceof ViewGroup && view.getParent() != decor) {
                        ViewGroup.LayoutParams params = view.getLayoutParams();
                        ((ViewGroup) view.getParent()).removeView(view);
                        decor.addView(view, params);
                    }
                }
            }

            @Override public void onActivityCreated(Activity activity, Bundle state) { }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }

    /** The floating view of this tag, or null when none is attached. */
    public static FloatView getFloatView(String tag) {
        FloatHolder holder = holders.get(tag);
        if (holder == null) return null;
        if (holder.getView().getParent() == null) {
            holders.remove(tag);
            return null;
        }
        return holder.getView();
    }
}
