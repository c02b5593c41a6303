package com.ch999.jiujibase.data

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView
import java.io.Serializable

/** The delivery promise a store shows ("today 18:00 ...") and its colour. */
class DeliveryTimeInfo : Serializable {
    var text: String? = null
    var textColor: String? = null
}

private fun DeliveryTimeInfo.color(): Int =
    try { Color.parseColor(textColor) } catch (e: Exception) { Color.parseColor("#FE5400") }

/** The promise as coloured text, or null when there is none. */
fun DeliveryTimeInfo?.buildSpan(context: Context): CharSequence? {
    val info = this ?: return null
    val text = info.text
    if (text.isNullOrEmpty()) return null
    return SpannableString(text).apply {
        setSpan(ForegroundColorSpan(info.color()), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

/** The promise as a tag view whose background is its colour at bgAlpha, or null when there is none. */
fun DeliveryTimeInfo?.buildTextView(context: Context, bgAlpha: Float): View? {
    val span = buildSpan(context) ?: return null
    return TextView(context).apply {
        text = span
        textSize = 11f
        gravity = Gravity.CENTER
        val c = this@buildTextView!!.color()
        setBackgroundColor(Color.argb((bgAlpha * 0.15f * 255).toInt(), Color.red(c), Color.green(c), Color.blue(c)))
    }
}
