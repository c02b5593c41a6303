/*
 * Converts dp to pixels with the system density. The Int forms round, dpF does not: 3 dp at
 * density 2.625 gives 8 and 7.875.
 */
@file:JvmName("DimenExtensions")

package com.ch999.lib.common.extension

import android.content.res.Resources
import kotlin.math.roundToInt

/** dp to px with the screen's density. */
fun dp2px(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

@JvmName("dpToPxOf")
fun dpToPx(dp: Int): Int = dp2px(dp)

fun Int.dpToPx(): Int = dp2px(this)

val Int.dp: Int
    get() = dp2px(this)

val Int.dpF: Float
    get() = this * Resources.getSystem().displayMetrics.density
