/*
 * Reads and writes the system clipboard only while a stored "clipBoardSet" preference allows it,
 * and that preference defaults to allowed.
 */
package com.ch999.jiujibase.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.blankj.utilcode.util.SPUtils;

/**
 * 剪切板工具类
 */

public class ClipboardUtils {
  private static final String TAG = "h";

  private ClipboardUtils() {

  }

  /**
   * 剪切板功能是否开启
   * @return boolean
   */
  public static boolean isClipboardEnabled() {
    // A missing key counts as enabled, so clipboard access works until the preference is saved as
    // false.
    return SPUtils.getInstance().getBoolean("clipBoardSet", true);
  }

  private static ClipboardManager getClipboardManager(Context context) {
    return (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
  }

  public static String getClipboardText(Context context) {
    String clipboardText = null;
    if (isClipboardEnabled()) {
      ClipData data = getClipboardManager(context).getPrimaryClip();
      if (hasClipData(context)) {
        // Only the first clip item is read, and coerceToText turns non-text items into text. The
        // method returns null when the clipboard is disabled or the clip is absent or empty.
        clipboardText = data.getItemAt(0).coerceToText(context).toString();
      }
    }
    return clipboardText;
  }

  public static boolean hasClipData(Context context) {
    boolean hasClipData = false;
    if (isClipboardEnabled()) {
      ClipData data = getClipboardManager(context).getPrimaryClip();
      if (data != null && data.getItemCount() > 0) {
        hasClipData = true;
      }
    }
    return hasClipData;
  }

  public static void copyToClipboard(CharSequence text, Context context) {
    if (text != null && isClipboardEnabled()) {
      try {
        getClipboardManager(context).setPrimaryClip(ClipData.newPlainText(null, text));
      } catch (NullPointerException | IllegalStateException e) {
      }
    }
  }


}
