/*
 * Converts between dp, sp and pixels using the display metrics of the given context, checks
 * runtime permissions, and shows short toasts and AlertDialog message and confirm dialogs. The
 * many small wrappers (dp2px, dpToPx, showMessage, showTip, showPermissionTips) forward to a
 * single implementation, so a change to rounding or toast behaviour belongs in dip2px, px2dip or
 * showToast. Dialogs are built, shown at once and then returned, so callers get a dialog already
 * on screen; the permission dialog goes through showConfirmDialog and, on its positive button, to
 * openAppSettings.
 */
package com.ch999.commonUI;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

/**
 * Unit conversions, plain toasts and message dialogs shared by the screens.
 */
public class DensityUtil {

    /**
     * Scales by density and adds 0.5 before the int cast, which truncates toward zero: at density
     * 2.75, 10dp gives 27.5 + 0.5 = 28.0, so 28 px. For negative input this is not half-up
     * rounding: -1dp gives -2.75 + 0.5 = -2.25, so -2.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dip2px(Context context, int dpValue) {
        return dip2px(context, (float) dpValue);
    }

    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int dpToPx(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The inverse of dip2px, with the same +0.5 and truncation: at density 2.75, 100 px gives
        // 36.36 + 0.5, so 36 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        // Uses scaledDensity, which includes the user's font size setting, so the result follows
        // both screen density and font scale.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static Bitmap getBitmap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        // Stops at the first permission not granted; an empty array returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void showMessage(Context context, String message) {
        showToast(context, message);
    }

    public static void showMessage(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showToast(Context context, String message) {
        // A null context, null message or empty message shows nothing; the resource-id overload
        // below only guards the context.
        if (context == null || message == null || message.isEmpty()) return;
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        if (context == null) return;
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showTip(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showPermissionTips(Context context, int resId) {
        showToast(context, resId);
    }

    /** Tells why a permission is needed and offers the app's settings page. */
    public static Dialog showPermissionDeniedDialog(Context context, int resId) {
        // context.getString runs before any dialog is built, so context must be non-null here; the
        // negative button has no listener and only closes the dialog.
        return showConfirmDialog(context, "权限提示", context.getString(resId), "去设置", "取消", true,
                (dialog, which) -> openAppSettings(context), null);
    }

    public static Dialog showNotificationSetting(Context context, int resId) {
        return showPermissionDeniedDialog(context, resId);
    }

    public static Dialog showMessageDialog(Context context, String message) {
        return showDialog(context, "温馨提示", message, "知道了", true, null);
    }

    public static Dialog showDialog(Context context, String title, String message, String button,
                                    boolean cancelable, DialogInterface.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(button, listener)
                .create();
        dialog.show();
        return dialog;
    }

    public static Dialog showConfirmDialog(Context context, String title, String message, String positive,
                                           String negative, boolean cancelable,
                                           DialogInterface.OnClickListener positiveListener) {
        return showConfirmDialog(context, title, message, positive, negative, cancelable, positiveListener, null);
    }

    public static Dialog showConfirmDialog(Context context, String title, String message, String positive,
                                           String negative, boolean cancelable,
                                           DialogInterface.OnClickListener positiveListener,
                                           DialogInterface.OnClickListener negativeListener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positive, positiveListener)
                .setNegativeButton(negative, negativeListener)
                .create();
        dialog.show();
        return dialog;
    }

    private static void openAppSettings(Context context) {
        // The package: URI carrying this app's package name opens this app's details page in
        // system settings.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Needed because context may not be an Activity, and Android rejects starting an activity
        // from a non-Activity context without a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
