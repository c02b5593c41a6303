package com.ch999.lib.tools.utils

import android.app.Activity
import android.content.res.Configuration

object StatusBarUtils {
    /** True when the activity runs in night mode (the status bar text then stays light). */
    @JvmStatic
    fun isDarkMode(activity: Activity): Boolean =
        activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}
