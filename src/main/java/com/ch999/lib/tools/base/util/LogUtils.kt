package com.ch999.lib.tools.base.util

import android.content.Context
import android.util.Log

/** Logging of the tools, tagged with the calling context's class. */
object LogUtils {
    @JvmStatic
    fun log(context: Context?, msg: String?) {
        Log.d(context?.javaClass?.simpleName ?: "tools", msg.toString())
    }
}
