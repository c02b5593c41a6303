/*
 * Lets params reach a dialog's views: the root to show, and title, message and list views, each
 * possibly null.
 */
package com.ch999.lib.view.dialog.uiconfigurable

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The views of a configurable dialog. */
interface DialogUi {
    fun getRootView(): View
    fun getTitleView(): TextView?
    fun getMessageView(): TextView?
    fun getRecyclerView(): RecyclerView?
}
