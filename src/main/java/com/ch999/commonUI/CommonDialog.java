package com.ch999.commonUI;

import android.content.Context;

/**
 * The common custom-view dialog (same use as CustomDialog).
 */
public class CommonDialog extends CustomDialog {

    public CommonDialog(Context context) {
        super(context);
    }
}
