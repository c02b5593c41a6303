/*
 * Describes how a bottom sheet builds its list and reacts to it: the layout manager, the adapter,
 * the click listener, and whether the dialog stays open after a click.
 */
package com.ch999.lib.view.dialog.bottomsheet

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.ch999.lib.view.recyclerview.listener.PririlixOnItemWithDataClickListener
import com.chad.library.adapter.base.BaseQuickAdapter

interface RecyclerViewParams<T> {

    fun createLayoutManager(context: Context): RecyclerView.LayoutManager

    /**
     * Called once for each list setup; the sheet fills the returned adapter with its data.
     */
    fun createAdapter(): BaseQuickAdapter<T, *>

    var onItemClickListener: PririlixOnItemWithDataClickListener<T>?

    /**是否在点击条目之后保持显示dialog，默认点击之后会dismiss*/
    var keepShowDialogOnItemClick: Boolean


}
