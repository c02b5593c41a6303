package com.ch999.commonUI;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A message shown in a small dialog that closes on a touch outside.
 */
public class ToastDialog extends Dialog {

    public ToastDialog(Context context, String message) {
        super(context);
        TextView text = new TextView(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setGravity(Gravity.CENTER);
        text.setText(message);
        setContentView(text);
        setCanceledOnTouchOutside(true);
    }
}
