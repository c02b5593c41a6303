/*
 * Asks for one ppid in a text field. On the positive button it trims the text and passes it to the
 * confirm listener as a one-item list.
 */
package com.ch999.product.compare.view.widget

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import com.ch999.product.compare.model.data.ProductCompareSourceData

/** Adds a product to the comparison by its ppid. */
class ProductCompareDialog : BaseProductCompareDialog() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val input = EditText(requireContext()).apply { hint = "商品编号" }
        return AlertDialog.Builder(requireContext())
            .setTitle("添加对比商品")
            .setView(input)
            .setPositiveButton("确定") { _, _ ->
                val ppid = input.text.toString().trim()
                // Blank or whitespace-only input is dropped silently, and nothing happens if no
                // listener was set.
                if (ppid.isNotEmpty()) onConfirm?.invoke(listOf(ProductCompareSourceData(ppid)))
            }
            .setNegativeButton("取消", null)
            .create()
    }
}
