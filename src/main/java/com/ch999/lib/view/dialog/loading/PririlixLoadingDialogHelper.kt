/*
 * Wraps a borderless spinner dialog for one activity, built on first use; showLoadingDialog and
 * dismissLoadingDialog go through the safeShow and safeDismiss extensions.
 */
package com.ch999.lib.view.dialog.loading

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ProgressBar
import com.ch999.lib.common.extension.safeDismiss
import com.ch999.lib.common.extension.safeShow

/** One loading spinner dialog per activity, shown and dismissed on demand. */
class PririlixLoadingDialogHelper(private val activity: Activity) {
    val dialog: Dialog by lazy {
        Dialog(activity).apply {
            setContentView(ProgressBar(activity))
            // Not cancelable, so back presses and outside taps leave it up until
            // dismissLoadingDialog.
            setCancelable(false)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    fun showLoadingDialog() = dialog.safeShow()

    fun dismissLoadingDialog() = dialog.safeDismiss()
}
