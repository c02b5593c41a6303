package com.ch999.jiujibase.util

import com.blankj.utilcode.util.SPUtils

/** The user's switch for personal recommendations (on unless turned off). */
object RecommendSwitch {
    @JvmStatic
    fun isEnabled(): Boolean = SPUtils.getInstance().getBoolean("recommendEnabled", true)
}
