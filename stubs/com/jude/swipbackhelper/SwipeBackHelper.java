// Stand-in for SwipeBackHelper (com.jude.swipbackhelper), which no registry serves: each activity's
// swipe-back page and whether swiping back is enabled on it. No gesture is tracked here.
package com.jude.swipbackhelper;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

public class SwipeBackHelper {
    private static final Map<Activity, SwipeBackPage> pages = new WeakHashMap<>();

    public static synchronized SwipeBackPage getCurrentPage(Activity activity) {
        SwipeBackPage page = pages.get(activity);
        if (page == null) {
            page = new SwipeBackPage();
            pages.put(activity, page);
        }
        return page;
    }

    public static class SwipeBackPage {
        private boolean swipeBackEnable = true;

        public SwipeBackPage setSwipeBackEnable(boolean enable) {
            this.swipeBackEnable = enable;
            return this;
        }

        /** setSwipeBackEnable (minified) */
        public SwipeBackPage k(boolean enable) {
            return setSwipeBackEnable(enable);
        }

    }
}
