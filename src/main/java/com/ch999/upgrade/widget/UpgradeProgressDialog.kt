/*
 * A blocking spinner with a fixed text. The caller shows and dismisses it around the check.
 */
package com.ch999.upgrade.widget

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/** Shown while a manual update check waits for the server. */
class UpgradeProgressDialog(context: Context) : Dialog(context) {
    init {
        // Back presses and outside taps cannot close it. Only the caller's dismiss can.
        setCancelable(false)
        setContentView(LinearLayout(context).apply {
            gravity = Gravity.CENTER
            // These padding values are raw pixels, not dp, so the spacing differs between screen
            // densities.
            setPadding(48, 36, 48, 36)
            addView(ProgressBar(context))
            addView(TextView(context).apply { text = "正在检查更新..." })
        })
    }
}
