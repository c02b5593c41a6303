/*
 * Extensions for checking numeric strings, measuring text width, and styling the current SpanUtils
 * segment as a rounded badge with RoundTagSpan. Both badge helpers return the same SpanUtils so
 * calls can keep chaining.
 */
package com.ch999.jiujibase.util

import android.graphics.Color
import android.graphics.Paint
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.Utils

inline fun String.isNumber(): Boolean {
    // Covers decimal forms or a lone "0": "3.14", "-0.5" and ".00" pass here, "-42" is caught by
    // the integer check below, and "007" fails both.
    var result: Boolean = RegexUtils.isMatch("^-?([1-9]\\d*\\.\\d*|0\\.\\d*[1-9]\\d*|0?\\.0+|0)\$", this)
    if (!result) {
        result = RegexUtils.isMatch("^(-?[1-9]\\d*)|0\$", this)
    }
    return result
}

inline fun String.measureTextWidth(textSize: Float): Int {
    // A fresh default Paint is made on every call, so the width ignores any typeface, and toInt
    // drops the fraction.
    val paint = Paint()
    paint.textSize = textSize
    return paint.measureText(this).toInt()
}

inline fun String.lengthOrZero(): Int {
    val length = this.length
    return if (length == 0) 0 else length
}

inline fun SpanUtils.applyBadge(
    bgColor: Int,
    labelTextSize: Float,
    labelTextColor: Int,
    radius: Float = 3f
): SpanUtils {
    // Arguments follow the order in applyBadgeWithColors: right margin 3, horizontal padding 5.5,
    // vertical padding 3. Both gradient ends get bgColor.
    setSpans(
        RoundTagSpan(
            Utils.getApp(), labelTextSize, 3f, 5.5f, 3f, Color.WHITE, 0f, radius
        ).apply {
            setGradient(bgColor, bgColor)
            setTextColor(labelTextColor)
        }
    )
    return this
}

inline fun SpanUtils.applyBadgeWithColors(
    startColor: Int?,
    endColor: Int?,
    labelTextSize: Float,
    labelTextColor: Int?,
    marginRight: Float = 4f,
    paddingHorizontal: Float = 5.5f,
    paddingVertical: Float = 3f,
    radius: Float = 3f
): SpanUtils {
    setSpans(
        RoundTagSpan(
            Utils.getApp(),
            labelTextSize,
            marginRight,
            paddingHorizontal,
            paddingVertical,
            Color.WHITE,
            0f,
            radius
        ).apply {
            // Null colors fall back to a transparent background and white text.
            setGradient(startColor ?: Color.TRANSPARENT, endColor ?: Color.TRANSPARENT)
            setTextColor(labelTextColor ?: Color.WHITE)
        }
    )
    return this
}
