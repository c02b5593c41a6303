package com.ch999.commonUI;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * Toasts and small message dialogs. Empty messages show nothing.
 */
public class ToastUtil {

    public static void show(Context context, String message) {
        DensityUtil.showToast(context, message);
    }

    /** Shows on the top activity. */
    public static void show(String message) {
        DensityUtil.showToast(ActivityUtils.getTopActivity(), message);
    }

    public static void showToast(Context context, String message) {
        show(context, message);
    }

    public static void showShort(Context context, String message) {
        show(context, message);
    }

    public static void showText(Context context, String message) {
        show(context, message);
    }

    public static void showText(Context context, String message, boolean longTime) {
        if (longTime) showLongToast(context, message);
        else show(context, message);
    }

    public static void showLongToast(Context context, String message) {
        if (context == null || message == null || message.isEmpty()) return;
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showMessage(Context context, String message) {
        show(context, message);
    }

    public static void showWarning(Context context, String message) {
        show(context, message);
    }

    public static void showError(Context context, String message) {
        show(context, message);
    }

    public static void showErrorToast(Context context, String message) {
        show(context, message);
    }

    public static void showSuccess(Context context, String message) {
        show(context, message);
    }

    public static void showTip(Context context, String message) {
        show(context, message);
    }

    public static void showFailTip(Context context, String message) {
        show(context, message);
    }

    public static Dialog showSuccessDialog(Context context, String message) {
        return DensityUtil.showDialog(context, null, message, "确定", true, null);
    }

    public static MessageDialog showMessageDialog(Context context, String message) {
        return new MessageDialog(DensityUtil.showMessageDialog(context, message));
    }

    /** A message dialog, or null when there is nothing to show. */
    public static ToastDialog showCustomToastDilaog(Context context, String message) {
        if (context == null || message == null || message.isEmpty()) return null;
        ToastDialog dialog = new ToastDialog(context, message);
        dialog.show();
        return dialog;
    }

    public static ConfirmDialog showConfirmDialog(Context context, String title, String message, String positive,
                                                  String negative, boolean cancelable,
                                                  DialogInterface.OnClickListener positiveListener) {
        return showConfirmDialog(context, title, message, positive, negative, cancelable, positiveListener, null);
    }

    public static ConfirmDialog showConfirmDialog(Context context, String title, String message, String positive,
                                                  String negative, boolean cancelable,
                                                  DialogInterface.OnClickListener positiveListener,
                                                  DialogInterface.OnClickListener negativeListener) {
        ConfirmDialog dialog = new ConfirmDialog(context, title, message, positive, negative, cancelable,
                positiveListener, negativeListener);
        dialog.show();
        return dialog;
    }

    public static ConfirmDialog showConfirmDialog(Context context, String title, String message, String positive,
                                                  boolean cancelable, DialogInterface.OnClickListener positiveListener) {
        return showConfirmDialog(context, title, message, positive, null, cancelable, positiveListener, null);
    }

    /** Width of a message dialog: 80% of the screen. */
    public static int getDialogWidth(Context context) {
        return (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
    }
}
