package com.ch999.lib.tools.base.util

import android.content.Context

/** The app's toast (toast.ToastHelper) as the tools call it. */
object ToastHelper {
    @JvmStatic
    fun show(context: Context?, msg: String?) = toast.ToastHelper.show(context, msg)
}
