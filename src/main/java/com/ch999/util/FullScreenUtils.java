/*
 * Makes an activity draw behind a transparent status bar while keeping one chosen view clear of
 * it. setFullScreenDefault sets the window and system-UI flags. It then makes the view exactly as
 * tall as the status bar when its layout height is 0; otherwise it sets the view's top padding to
 * that height. The drawer variant does the same with dark icons and makes the DrawerLayout fit
 * system windows.
 */
package com.ch999.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Draws the screen under a transparent status bar. The given view (a fake status bar or the title
 * bar) is padded by the status bar's height so its content stays below it; darkFont picks dark
 * status-bar icons.
 */
public class FullScreenUtils {

    public static void setFullScreenDefault(Activity activity, View statusBarView, boolean darkFont) {
        if (activity == null) return;
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setStatusBarColor takes effect only with this flag set and the translucent flag cleared.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // Dark icons need API 23; below that the request is dropped and the icons stay light.
        if (darkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        if (statusBarView != null) {
            int height = StatusBarUtil.getStatusBarHeight(activity);
            ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
            // A zero-height placeholder becomes exactly status-bar tall, e.g. 0 to 63 px. Any
            // other view keeps its height and gets top padding instead, which replaces its
            // previous top padding.
            if (lp != null && lp.height == 0) {
                lp.height = height;
                statusBarView.setLayoutParams(lp);
            } else {
                statusBarView.setPadding(statusBarView.getPaddingLeft(), height,
                        statusBarView.getPaddingRight(), statusBarView.getPaddingBottom());
            }
        }
    }

    public static void setFullScreenForDrawerLayout(Activity activity, DrawerLayout drawerLayout) {
        setFullScreenDefault(activity, null, true);
        if (drawerLayout != null) {
            // With no view passed above, the DrawerLayout itself pads for the status bar.
            drawerLayout.setFitsSystemWindows(true);
            drawerLayout.setClipToPadding(false);
        }
    }
}
