package com.ch999.jiujibase.model

/**
 * Values of the statistics parameters (statsReferer ...) that tell where a page was opened from.
 */
object BuriedParameterValue {
    /** The cart opened from the tab bar. */
    val BAR_CART = "bar_cart"
}
