package com.ch999.jiujibase.util

/** A price as shown in running text: "¥" and the amount without trailing zeros. */
object PriceTextUtil {
    @JvmStatic
    fun getPriceText(price: String): CharSequence = "¥" + AppConfigUtils.formatPrice(price)
}
