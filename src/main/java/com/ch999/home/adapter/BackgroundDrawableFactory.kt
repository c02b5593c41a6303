/*
 * Builds a white RoundDrawable whose 4dp corner radius is converted to pixels, used as
 * AccessoriesListAdapter's lazy row background.
 */
package com.ch999.home.adapter

import android.graphics.Color
import com.blankj.utilcode.util.SizeUtils
import com.ch999.jiujibase.view.RoundDrawable

internal object BackgroundDrawableFactory : () -> RoundDrawable {
    override fun invoke() = RoundDrawable().apply {
        cornerRadius = SizeUtils.dp2px(4f).toFloat()
        setColor(Color.WHITE)
    }
}
