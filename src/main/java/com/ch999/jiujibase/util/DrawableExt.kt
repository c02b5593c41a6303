package com.ch999.jiujibase.util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.ch999.lib.common.extension.dpToPx

/** The drawable with bounds heightDp high, its width kept in proportion. */
fun Context.getScaledDrawable(@DrawableRes resId: Int, heightDp: Int): Drawable? =
    ContextCompat.getDrawable(this, resId)?.apply {
        val h = heightDp.dpToPx()
        val w = if (intrinsicHeight > 0 && intrinsicWidth > 0) h * intrinsicWidth / intrinsicHeight else h
        setBounds(0, 0, w, h)
    }

/** The colour of a "#RRGGBB"-like string (the '#' may be left out); transparent when it doesn't parse. */
fun String?.parseColor(): Int = PririlixColorUtils.parseColorOrDefault(this)
