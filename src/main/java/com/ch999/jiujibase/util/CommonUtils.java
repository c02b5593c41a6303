package com.ch999.jiujibase.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.ch999.commonUI.DensityUtil;
import com.ch999.commonUI.ToastUtil;

/**
 * Small view and clipboard helpers.
 */
public class CommonUtils {

    /** The drawable sized sizeDp square, with bounds set for setCompoundDrawables. */
    public static Drawable getTintedDrawable(Context context, int resId, int sizeDp) {
        Drawable drawable = ContextCompat.getDrawable(context, resId).mutate();
        int size = DensityUtil.dp2px(context, sizeDp);
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }

    /** Copies the text to the clipboard and says so. */
    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        ToastUtil.show(context, "已复制");
    }
}
