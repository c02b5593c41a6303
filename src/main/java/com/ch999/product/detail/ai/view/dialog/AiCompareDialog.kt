package com.ch999.product.detail.ai.view.dialog

import android.app.Activity
import android.app.AlertDialog

/** Shows an assistant's comparison text over the activity the provider gives. */
class AiCompareDialog(private val activityProvider: () -> Activity, private val cancelable: Boolean) {
    fun show(content: String) {
        AlertDialog.Builder(activityProvider())
            .setTitle("AI 对比")
            .setMessage(content)
            .setCancelable(cancelable)
            .setPositiveButton("知道了", null)
            .show()
    }
}
