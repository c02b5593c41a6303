/*
 * A frame holding one centered TextView that reads 暂无数据 until setText replaces it. The text view
 * is public, so callers can style it directly.
 */
package com.ch999.lib.view.emptyview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/** The "nothing here" view of a list. */
class PririlixEmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    val textView = TextView(context).apply {
        text = "暂无数据"
        gravity = Gravity.CENTER
    }

    init {
        // Full width with centered gravity, so the text stays centered at any width.
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL))
    }

    fun setText(text: CharSequence?) {
        textView.text = text
    }
}
