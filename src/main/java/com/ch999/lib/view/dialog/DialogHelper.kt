package com.ch999.lib.view.dialog

import android.app.Activity
import android.app.Dialog
import com.ch999.lib.view.dialog.uiconfigurable.BaseDialogFragment

/** Plain message dialogs. */
object DialogHelper {
    /** A dialog with a title, a message and an OK button; null when the activity is gone. */
    @JvmStatic
    fun showDialog(activity: Activity, title: String?, msg: String?): Dialog? {
        if (activity.isFinishing || activity.isDestroyed) return null
        return BaseDialogFragment().apply {
            this.title = title
            message = msg
            positiveText = "确定"
        }.show(activity)
    }
}
