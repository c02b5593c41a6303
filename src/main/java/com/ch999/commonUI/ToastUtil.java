/*
 * Offers toasts and small dialogs. Most of the show*, showText and showError* names are aliases
 * that forward to show, which hands off to DensityUtil.showToast, so they share its null and empty
 * checks and its short duration. Long toasts, the ToastDialog-based error message and the confirm
 * dialogs are built here, while DensityUtil still supplies the plain AlertDialog message dialogs.
 * Each dialog method shows its dialog before returning it.
 */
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
        // ActivityUtils.getTopActivity can give null when no activity is open;
        // DensityUtil.showToast then shows nothing.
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
        // When longTime is true, the message goes through showLongToast with LENGTH_LONG;
        // otherwise it gets the short toast of show.
        if (longTime) showLongToast(context, message);
        else show(context, message);
    }

    public static void showLongToast(Context context, String message) {
        // Repeats the guard of DensityUtil.showToast because this path builds its own toast
        // instead of forwarding.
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
        // Passes a null title, so the dialog carries no title text, only the message and one
        // button.
        return DensityUtil.showDialog(context, null, message, "确定", true, null);
    }

    public static MessageDialog showMessageDialog(Context context, String message) {
        // Wraps the already shown dialog so callers can reach it through getDialog.
        return new MessageDialog(DensityUtil.showMessageDialog(context, message));
    }

    /** A message dialog, or null when there is nothing to show. */
    public static ToastDialog showCustomToastDilaog(Context context, String message) {
        // Returns null instead of a dialog for a null context or a null or empty message, so
        // callers must check the result; showErrorMessage relies on this.
        if (context == null || message == null || message.isEmpty()) return null;
        ToastDialog dialog = new ToastDialog(context, message);
        dialog.show();
        return dialog;
    }

    /** An error shown in a message dialog; null when there is no message to show. */
    public static ErrorMessage showErrorMessage(Context context, String message) {
        ToastDialog dialog = showCustomToastDilaog(context, message);
        // Passes the null through rather than wrapping it, so an ErrorMessage from here holds a
        // dialog that is already shown.
        return dialog == null ? null : new ErrorMessage(dialog);
    }

    /** The dialog an error is shown in. */
    public static final class ErrorMessage {
        private final Dialog dialog;

        /**
         * Package-private, so only code in this package creates instances.
         */
        ErrorMessage(Dialog dialog) {
            this.dialog = dialog;
        }

        public Dialog getDialog() {
            return dialog;
        }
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
        // Builds the dialog with both buttons and their listeners, shows it, and returns it so the
        // caller can dismiss it later.
        ConfirmDialog dialog = new ConfirmDialog(context, title, message, positive, negative, cancelable,
                positiveListener, negativeListener);
        dialog.show();
        return dialog;
    }

    public static ConfirmDialog showConfirmDialog(Context context, String title, String message, String positive,
                                                  boolean cancelable, DialogInterface.OnClickListener positiveListener) {
        return showConfirmDialog(context, title, message, positive, null, cancelable, positiveListener, null);
    }

    /**
     * A confirmation whose message is styled text laid out with messageGravity; the back key
     * closes it when cancelable, a touch outside when canceledOnTouchOutside.
     */
    public static ConfirmDialog showConfirmDialog(Context context, String title, CharSequence message, String positive,
                                                  String negative, int messageGravity, boolean canceledOnTouchOutside,
                                                  boolean cancelable, DialogInterface.OnClickListener positiveListener,
                                                  DialogInterface.OnClickListener negativeListener) {
        // The constructor gets null for the message; the CharSequence is set afterwards with
        // setMessage, so spans in styled text are passed on as given.
        ConfirmDialog dialog = new ConfirmDialog(context, title, null, positive, negative, cancelable,
                positiveListener, negativeListener);
        dialog.setMessage(message);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
        // Looked up only after show(), when a Dialog has run onCreate and set its views; if no
        // view with android.R.id.message is found, the message keeps its default gravity.
        android.widget.TextView text = dialog.findViewById(android.R.id.message);
        if (text != null) {
            text.setGravity(messageGravity);
        }
        return dialog;
    }

    /** Width of a message dialog: 80% of the screen. */
    public static int getDialogWidth(Context context) {
        // Takes the screen's pixel width and truncates 80% of it: 1080 px gives 864.
        return (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
    }
}
