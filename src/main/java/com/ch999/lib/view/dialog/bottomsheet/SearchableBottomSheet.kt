/*
 * Shows a fixed list in a dialog, optionally with a search box that narrows it. Binding the dialog
 * builds the list from the supplied parameters, then connects the search box to that same adapter.
 * Each search filters the full data again, and each click is mapped back to the full data before
 * it reaches the listener.
 */
package com.ch999.lib.view.dialog.bottomsheet

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ch999.lib.common.extension.dp
import com.ch999.lib.common.extension.safeDismiss
import com.ch999.lib.view.dialog.common.R
import com.ch999.lib.view.dialog.uiconfigurable.BaseDialogFragment
import com.ch999.lib.view.dialog.uiconfigurable.DialogUi
import com.ch999.lib.view.emptyview.PririlixEmptyView
import com.ch999.lib.view.searchview.SearchView
import com.chad.library.adapter.base.BaseQuickAdapter

open class SearchableBottomSheet<T>(override val data: List<T>) :
    BaseDialogFragment(),
    BottomSheetData<T> {
    override var windowHeightPercent: Float? = null

    override var recyclerViewParams: RecyclerViewParams<T>? = null

    override var showSearchView: Boolean = false

    private fun bindSearchView(dialog: Dialog?, quickAdapter: BaseQuickAdapter<T, *>) {
        // If the dialog or its search view is missing, this returns without doing anything, so
        // search stays off even when showSearchView is true.
        val searchView = dialog?.findViewById<SearchView>(R.id.searchView) ?: return
        searchView.visibility = View.VISIBLE
        // Each input change reads the whole current text and filters the full data again, so
        // deleting characters brings back items that were hidden.
        searchView.setInputChange { _, _, _ -> this.filterAdapter(searchView.inputTxt, quickAdapter) }
    }

    /**
     * Custom match rule that takes an item and the non-empty query. When it is null, an item
     * matches if its toString() contains the query, case-sensitively.
     */
    override var filter: ((T, String) -> Boolean)? = null

    private fun filterAdapter(inputTxt: String?, quickAdapter: BaseQuickAdapter<T, *>) {
        // Null or empty text restores the full list.
        if (inputTxt.isNullOrEmpty()) {
            quickAdapter.setList(this.data)
        } else {
            val targetList = this.data.filter { this.filter?.invoke(it, inputTxt) ?: it.toString().contains(inputTxt) }
            quickAdapter.setList(targetList)
        }
    }

    protected open fun setupRecyclerView(
        dialog: Dialog?,
        recyclerView: RecyclerView,
        recyclerViewParams: RecyclerViewParams<T>
    ): BaseQuickAdapter<T, *> {
        val context: Context = recyclerView.context
        recyclerView.layoutManager = recyclerViewParams.createLayoutManager(context)
        val quickAdapter = recyclerViewParams.createAdapter()
        val emptyViewContext: Context = recyclerView.context
        val emptyView = PririlixEmptyView(emptyViewContext).apply {
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ).apply {
                topMargin = 100.dp
            }
        }
        quickAdapter.setEmptyView(emptyView)
        quickAdapter.setList(this.data)
        recyclerViewParams.onItemClickListener?.also { l ->
            quickAdapter.setOnItemClickListener { adapter, _, position ->
                val clickedItem = adapter.getItemOrNull(position)
                // The lookup uses identity, so the reported index refers to the full data even
                // while the list is filtered. For example, if the data is [a, b, c] and the filter
                // leaves only [c], clicking position 0 reports index 2. If no item is found, the
                // index is -1, the listener is skipped, and the dialog may still close.
                val dataIndex = this.data.indexOfFirst { it === clickedItem }
                val item = this.data.getOrNull(dataIndex)
                item?.also {
                    l.onItemClick(it, dataIndex)
                }
                if (!recyclerViewParams.keepShowDialogOnItemClick) {
                    dialog.safeDismiss()
                }
            }
        }
        recyclerView.adapter = quickAdapter
        return quickAdapter
    }

    override fun bindView(dialog: Dialog?, viewProvider: DialogUi?) {
        super.bindView(dialog, viewProvider)
        // Without parameters or a recycler view, nothing is set up, and search is not bound either
        // because it needs the adapter.
        val params = this.recyclerViewParams ?: return
        val view = viewProvider?.getRecyclerView() ?: return
        val adapter = this.setupRecyclerView(dialog, view, params)
        if (this.showSearchView) {
            this.bindSearchView(dialog, adapter)
        }
    }
}
