package com.ch999.jiujibase.util

import android.view.View

/**
 * The receiver may be null; it is handed to AppConfigUtils unchanged.
 */
fun View?.setOnSafeClickListener(onClickListner: View.OnClickListener) {
    AppConfigUtils.setClickListener(this, onClickListner)
}

/** Clips the view to a rounded rectangle, 8 dp unless a radius (px) is given. */
fun View.setCorner(radius: Float = 8 * resources.displayMetrics.density) {
    outlineProvider = object : android.view.ViewOutlineProvider() {
        override fun getOutline(view: View, outline: android.graphics.Outline) =
            outline.setRoundRect(0, 0, view.width, view.height, radius)
    }
    clipToOutline = true
}
