package com.ch999.jiujibase.util.floatUtil;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * The floating views on screen, one per tag. show lays a view over a screen (tagged, so
 * FloatViewUtil.dismiss takes it off again); getFloatView finds it while it is attached.
 */
public class FloatWindowManager {
    private static final Map<String, FloatHolder> holders = new HashMap<>();

    /** Shows view at the bottom end of the activity's screen, replacing the one of the same tag. */
    public static FloatHolder show(Activity activity, String tag, FloatView view) {
        FloatViewUtil.dismiss(tag);
        view.setTag(tag);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view, params);
        FloatHolder holder = new FloatHolder(tag, view);
        holders.put(tag, holder);
        return holder;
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
