/*
 * priceSpannable shrinks two regions to smallSizeDp: a leading ¥ and everything from the first '.'
 * to the end. priceSpan returns the same builder as a CharSequence. toColorInt wraps
 * Color.parseColor and turns null, empty or unparsable input into transparent.
 */
package com.ch999.jiujibase.util;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

/** Price text: the ¥ sign and the decimals drawn smaller than the integer part. */
public class TextFormatUtil {

    public static SpannableStringBuilder priceSpannable(String text, int smallSizeDp) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // text must not be null, since startsWith is called on it.
        if (text.startsWith("\u00A5")) {
            builder.setSpan(new AbsoluteSizeSpan(smallSizeDp, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Only the first dot counts. For "¥12.50" the dot is at 3, so ".50" and "¥" are small and
        // "12" keeps the view's size. With no dot, only the sign shrinks.
        int dot = text.indexOf('.');
        if (dot >= 0) {
            builder.setSpan(new AbsoluteSizeSpan(smallSizeDp, true), dot, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    public static CharSequence priceSpan(String text, int smallSizeDp) {
        return priceSpannable(text, smallSizeDp);
    }

    /** "#RRGGBB" or "#AARRGGBB"; empty or malformed text gives transparent. */
    public static int toColorInt(String color) {
        if (color == null || color.isEmpty()) {
            return Color.TRANSPARENT;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return Color.TRANSPARENT;
        }
    }
}
