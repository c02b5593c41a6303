package com.ch999.jiujibase.util

import android.content.Context

/** Sizes taken from the screen. */
object ScreenUtil {
    /** A bottom sheet's height: seven tenths of the screen's. */
    @JvmStatic
    fun getDialogHeight(context: Context): Int = context.resources.displayMetrics.heightPixels * 7 / 10
}
