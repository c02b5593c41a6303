/*
 * Supplies defaults for list parameters: no click listener, closing the dialog after an item
 * click, and a vertical linear layout. Subclasses still have to create the adapter.
 */
package com.ch999.lib.view.dialog.bottomsheet

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ch999.lib.view.recyclerview.listener.PririlixOnItemWithDataClickListener

abstract class BaseRecyclerViewParams<T> : RecyclerViewParams<T> {
    override var onItemClickListener: PririlixOnItemWithDataClickListener<T>? = null

    override var keepShowDialogOnItemClick: Boolean = false

    override fun createLayoutManager(context: Context): RecyclerView.LayoutManager =
        LinearLayoutManager(context)

}
