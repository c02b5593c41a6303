package com.ch999.jiujibase.util

import com.blankj.utilcode.util.SPUtils

/** Switches of the price display, kept with the app's other stored switches. */
object PriceFeatureConfig {

    /** The "到手价" hint under the price: on unless the stored switch turns it off. */
    @JvmStatic
    fun isDiscountHintEnabled(): Boolean = SPUtils.getInstance().getBoolean("discountHintEnabled", true)
}
