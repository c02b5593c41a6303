/*
 * A text tab whose selected state and colour are set together: a selected tab turns #333333 and an
 * unselected one #999999.
 */
package com.ch999.product.compare.view.widget

import android.content.Context
import android.graphics.Color
import androidx.appcompat.widget.AppCompatTextView

/** A tab label: dark when selected, grey otherwise. */
class CustomTabTextView(context: Context) : AppCompatTextView(context) {
    fun setTabSelected(selected: Boolean) {
        isSelected = selected
        setTextColor(if (selected) Color.parseColor("#333333") else Color.parseColor("#999999"))
    }
}
