package com.ch999.upgrade.entity

/** How the upgrade screen looks: its style (1 blue, 2 red, 3 deep blue) and theme colour. */
class UpdateUiData {
    var updateStyle: Int = 1
    var themeColor: String? = null
}
