package com.ch999.jiujibase.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.scorpio.mylib.Routers.Router;

import config.PageConfig;

/**
 * Goes back to the app's main screen on its home tab.
 */
public class HomeNavigationUtil {

    /**
     * Brings the main screen (route "main") to the front on the home tab, closing the screens
     * above it; from an activity, with the given transition animations (0: none).
     */
    public static void openHome(Context context, int enterAnim, int exitAnim) {
        Bundle extras = new Bundle();
        extras.putInt("index", 0);
        Intent intent = Router.resolve(context, PageConfig.HOMEPAGE, extras);
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(enterAnim, exitAnim);
        }
    }
}
