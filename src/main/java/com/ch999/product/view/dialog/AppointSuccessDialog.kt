/*
 * Shows a centered confirmation dialog whose title, subtext and HTML tips come from the arguments,
 * with the buttons set up according to type. Every button that closes it dismisses the dialog
 * first and then calls onDismiss, so the caller is told only after it is gone.
 */
package com.ch999.product.view.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.core.text.HtmlCompat
import com.ch999.commonUI.CustomDialog
import com.ch999.lib.common.extension.openLink
import com.ch999.lib.common.extension.setFormattedText
import com.ch999.product.databinding.DialogAppointSuccessBinding
import config.ApiUrls

object AppointSuccessDialog {

    fun show(
        context: Context,
        type: Int,
        msg: String?,
        tips: String?,
        onDismiss: () -> Unit
    ) {
        val binding = DialogAppointSuccessBinding.inflate(LayoutInflater.from(context))
        val dialog = CustomDialog(context)

        // The default title and visible cancel button are set first, so each type branch overrides
        // only what differs; any type other than 1 or 2 keeps these defaults and gets no
        // action-button listener here.
        binding.titleText.text = "提交成功"
        binding.subtextText.text = msg ?: ""
        binding.warningButton.setFormattedText(HtmlCompat.fromHtml(tips ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT))

        binding.cancelButton.visibility = View.VISIBLE

        when (type) {
            1 -> {
                binding.titleText.text = "预约成功"
                binding.actionButton.text = "我的预约"
                binding.actionButton.setOnClickListener { openMyBooking(context, dialog, onDismiss) }
            }
            2 -> {
                // With cancel hidden, the action button is the only button left to close the
                // dialog.
                binding.cancelButton.visibility = View.GONE
                binding.actionButton.text = "我知道了"
                binding.actionButton.setOnClickListener { onKnowClick(dialog, onDismiss) }
            }
        }

        // Set for every type, including type 2, where the button is hidden and so cannot be
        // tapped.
        binding.cancelButton.setOnClickListener { onCloseClick(dialog, onDismiss) }

        dialog.setCustomView(binding.root)
        // The width is 80% of the screen, e.g. 1080 px gives 864 px after toInt truncation.
        dialog.setDialogWidth((context.resources.displayMetrics.widthPixels * 0.8f).toInt())
        dialog.setBackgroundColor(0)
        dialog.setGravity(Gravity.CENTER)
        dialog.create()
        dialog.show()
    }

    private fun onCloseClick(dialog: CustomDialog, onDismiss: () -> Unit) {
        dialog.dismiss()
        onDismiss()
    }

    private fun openMyBooking(context: Context, dialog: CustomDialog, onDismiss: () -> Unit) {
        // The booking page is opened before dismissing, using the current host from ApiUrls.
        context.openLink("${ApiUrls.getHost()}/member/mybooking")
        dialog.dismiss()
        onDismiss()
    }

    private fun onKnowClick(dialog: CustomDialog, onDismiss: () -> Unit) {
        dialog.dismiss()
        onDismiss()
    }
}
