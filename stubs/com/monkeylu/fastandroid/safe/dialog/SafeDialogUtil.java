// Stand-in for fastandroid's dialog SafeDialogUtil (com.monkeylu.fastandroid.safe.dialog), which no
// registry serves: shows or dismisses a dialog only when that is safe (its activity still alive,
// not already in that state), so a late call after the screen is gone does not crash.
package com.monkeylu.fastandroid.safe.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

public class SafeDialogUtil {
    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static boolean alive(Dialog dialog) {
        Activity activity = activityOf(dialog.getContext());
        return activity == null || !(activity.isFinishing() || activity.isDestroyed());
    }

    public static void show(Dialog dialog) {
        if (dialog == null || dialog.isShowing() || !alive(dialog)) {
            return;
        }
        try {
            dialog.show();
        } catch (RuntimeException e) {
            Log.w("SafeDialogUtil", "show failed", e);
        }
    }

    public static void dismiss(Dialog dialog) {
        if (dialog == null || !dialog.isShowing() || !alive(dialog)) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (RuntimeException e) {
            Log.w("SafeDialogUtil", "dismiss failed", e);
        }
    }
}
