/*
 * A finger lifted inside the bottom strip calls onBottomClick and consumes the event. The strip is
 * the bottom padding plus the bottom drawable's height. Every other event goes to the normal
 * TextView handling, so ordinary click listeners still fire above the strip.
 */
package com.ch999.jiujibase.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView

/** A TextView that tells taps on its bottom compound drawable apart. */
class DrawableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    interface OnDrawableClickListener {
        fun onBottomClick()
    }

    private var listener: OnDrawableClickListener? = null

    fun setOnDrawableClickListener(listener: OnDrawableClickListener) {
        this.listener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // compoundDrawables is ordered left, top, right, bottom, so index 3 is the bottom one.
        val bottom = compoundDrawables[3]
        // Example: height 200, paddingBottom 10 and a 40 px drawable give a strip from y = 150
        // downward.
        if (event.action == MotionEvent.ACTION_UP && bottom != null && listener != null &&
            event.y >= height - paddingBottom - bottom.bounds.height()
        ) {
            listener?.onBottomClick()
            return true
        }
        return super.onTouchEvent(event)
    }
}
