package com.ch999.commonUI;

import android.app.Dialog;

/**
 * A shown message dialog (title, message, one button), handed back so its caller can listen for
 * its dismissal.
 */
public class MessageDialog {
    private final Dialog dialog;

    public MessageDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public Dialog getDialog() {
        return dialog;
    }
}
