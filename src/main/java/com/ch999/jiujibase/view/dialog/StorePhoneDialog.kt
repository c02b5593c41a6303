package com.ch999.jiujibase.view.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog

/** Lists a store's phone numbers; choosing one opens the dialer with it. */
class StorePhoneDialog(private val context: Context) {

    /** Numbers that are empty are left out; with none, nothing is shown. */
    fun showPhones(vararg phones: String?) {
        val numbers = phones.filterNotNull().map { it.trim() }.filter { it.isNotEmpty() }.distinct()
        if (numbers.isEmpty()) return
        AlertDialog.Builder(context)
            .setTitle("拨打电话")
            .setItems(numbers.toTypedArray()) { _, which ->
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + numbers[which]))
                if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
            .setNegativeButton("取消", null)
            .show()
    }
}
