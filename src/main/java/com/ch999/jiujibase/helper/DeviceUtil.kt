package com.ch999.jiujibase.helper

import android.content.Context
import com.ch999.jiujibase.PririlixBaseApplication
import com.ch999.jiujibase.data.BaseInfo
import com.ch999.jiujibase.util.AppConfigUtils
import com.ch999.jiujibase.util.ScreenUtils

/**
 * Device set-up and the tab gate: the member-centre tab (2) needs a signed-in user on a shopper's
 * phone; a store pad shows its stock there instead.
 */
object DeviceUtil {
    private const val TAB_MEMBER = 2

    /** Gives the device its UUID on first start. */
    fun init() {
        PririlixBaseApplication.appContext?.let { BaseInfo.getInstance(it).saveUUID() }
    }

    @JvmStatic
    fun needLogin(context: Context, tab: Int): Boolean {
        return tab == TAB_MEMBER && !ScreenUtils.isStoreMode() && !AppConfigUtils.isLogin(context)
    }
}
