package com.ch999.jiujibase.data

import android.view.View
import android.widget.TextView

/**
 * Shows a store's open state in [callPhone] (hidden when there is none) and its opening hours in
 * [openTime], falling back to [openTimeText] when the state carries none.
 */
fun StoreOpenState?.fill(callPhone: TextView, openTime: TextView, openTimeText: String?) {
    callPhone.text = this?.statusText
    callPhone.visibility = if (this?.statusText.isNullOrEmpty()) View.GONE else View.VISIBLE
    openTime.text = this?.openTime?.takeIf { it.isNotEmpty() } ?: openTimeText
}
