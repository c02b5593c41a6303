package com.ch999.lib.common.provider

import android.content.Context
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils

/** The app's contexts: the Application, and the activity in front (null when none is). */
object PririlixContextProvider {
    @JvmStatic
    fun getAppContext(): Context = Utils.getApp()

    /** The activity in front, or null. */
    @JvmStatic
    fun getTopContext(): Context? = ActivityUtils.getTopActivity()

    /** The same as [getTopContext]. */
    @JvmStatic
    fun getCurrentContext(): Context? = getTopContext()
}
