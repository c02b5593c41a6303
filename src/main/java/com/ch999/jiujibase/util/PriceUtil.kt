package com.ch999.jiujibase.util

import com.blankj.utilcode.util.SpanUtils

/** Prices with a small "¥" sign of [signSize] sp before the formatted amount. */
object PriceUtil {
    @JvmStatic
    fun formatPrice(price: String, signSize: Int): CharSequence =
        SpanUtils().append("¥").setFontSize(signSize, true).append(AppConfigUtils.formatPrice(price)).create()
}
