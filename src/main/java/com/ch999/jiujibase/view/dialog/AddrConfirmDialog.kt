package com.ch999.jiujibase.view.dialog

import android.app.Activity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.ch999.jiujibase.data.AddressBean

/**
 * Asks the buyer to confirm the delivery address of a paid order. The address line can be
 * corrected; confirming a changed address hands it to onChanged. The dialog goes with the screen's
 * lifecycle. cancelable: whether a tap outside or back closes it.
 */
class AddrConfirmDialog(
    private val activity: Activity,
    lifecycle: Lifecycle,
    private val cancelable: Boolean,
    private val onChanged: (AddressBean) -> Unit
) {
    private var dialog: AlertDialog? = null

    init {
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) dismiss()
        })
    }

    /** Shows the address (again, with this one, when already showing). */
    fun setAddress(address: AddressBean) {
        if (activity.isFinishing) return
        dismiss()
        val pad = (16 * activity.resources.displayMetrics.density).toInt()
        val content = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, 0)
        }
        content.addView(TextView(activity).apply {
            text = listOfNotNull(address.name, address.mobile).joinToString("  ") + "\n" + (address.cityName ?: "")
        })
        val line = EditText(activity).apply { setText(address.address) }
        content.addView(line)
        dialog = AlertDialog.Builder(activity)
            .setTitle("请确认收货地址")
            .setView(content)
            .setCancelable(cancelable)
            .setPositiveButton("确认") { _, _ ->
                val text = line.text.toString().trim()
                if (text.isNotEmpty() && text != address.address) {
                    address.setAddress(text)
                    onChanged(address)
                }
            }
            .setNegativeButton("取消", null)
            .show()
    }

    fun dismiss() {
        dialog?.takeIf { it.isShowing }?.dismiss()
        dialog = null
    }
}
