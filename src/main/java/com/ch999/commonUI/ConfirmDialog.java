package com.ch999.commonUI;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A confirmation dialog: title, message, a confirm button and, when given, a cancel button.
 */
public class ConfirmDialog extends AlertDialog {

    public ConfirmDialog(Context context, String title, String message, String positive, String negative,
                         boolean cancelable, DialogInterface.OnClickListener positiveListener,
                         DialogInterface.OnClickListener negativeListener) {
        super(context);
        setTitle(title);
        setMessage(message);
        setCancelable(cancelable);
        setButton(BUTTON_POSITIVE, positive, positiveListener);
        if (negative != null) {
            setButton(BUTTON_NEGATIVE, negative, negativeListener);
        }
    }

    /** This dialog, as callers that hold dialogs by wrapper ask for it. */
    public android.app.Dialog getDialog() {
        return this;
    }
}
