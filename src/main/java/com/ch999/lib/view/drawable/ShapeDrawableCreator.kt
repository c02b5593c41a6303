package com.ch999.lib.view.drawable

import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorInt

object ShapeDrawableCreator {
    /** A filled rectangle with per-corner radii (8 values: x/y of top-left, top-right, bottom-right, bottom-left). */
    @JvmStatic
    fun roundRect(radii: FloatArray, @ColorInt color: Int): GradientDrawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadii = radii
        setColor(color)
    }
}
