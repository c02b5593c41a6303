package com.ch999.lib.view.activity

import android.app.Activity
import com.ch999.lib.common.extension.openLink
import com.ch999.lib.common.provider.PririlixContextProvider

/** What the floating window does when its entries and home button are tapped. */
open class FloatingActivityCallback {
    /** The home button: the app decides where home is. */
    open fun onBackHome() {}

    /** The title an entry shows for a page: its activity title by default. */
    open fun getActivityTitle(activity: Activity): String = activity.title?.toString().orEmpty()

    /** An entry was tapped: its link opens through the router by default. */
    open fun onItemClick(data: FloatingActivityData?) {
        val link = data?.link ?: return
        val context = PririlixContextProvider.getCurrentContext() ?: PririlixContextProvider.getAppContext()
        openLink(context, link)
    }
}
