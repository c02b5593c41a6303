package com.ch999.jiujibase.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.ch999.jiujibase.model.DialogBean;

/** Small UI helpers of the checkout: the server's dialogs and coloured text. */
public final class UiUtils {
    private UiUtils() {
    }

    /** Shows a server dialog (title, message) with "继续" (onContinue) and "取消" (onCancel). */
    public static AlertDialog showDialog(Context context, DialogBean bean, DialogInterface.OnClickListener onContinue,
                                         DialogInterface.OnClickListener onCancel) {
        return new AlertDialog.Builder(context)
                .setTitle(bean.getTitle())
                .setMessage(bean.getMessage())
                .setCancelable(false)
                .setPositiveButton("继续", onContinue)
                .setNegativeButton("取消", onCancel)
                .show();
    }

    /** text with the characters from start (inclusive) to end (exclusive) in color. */
    public static SpannableString spanText(String text, int color, int start, int end) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(color), start, Math.min(end, text.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
