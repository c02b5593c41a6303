package com.ch999.product.compare.view.widget

import androidx.fragment.app.DialogFragment
import com.ch999.product.compare.model.data.ProductCompareSourceData

/** Picks products for the comparison; confirming hands them to the listener. */
abstract class BaseProductCompareDialog : DialogFragment() {
    protected var onConfirm: ((List<ProductCompareSourceData>) -> Unit)? = null

    fun setOnConfirmListener(listener: (List<ProductCompareSourceData>) -> Unit) {
        onConfirm = listener
    }
}
