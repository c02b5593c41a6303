/*
 * Reuses the recommend search adapter as is, except that load-more paging is handled by a module
 * sized at 30 items per page.
 */
package com.ch999.product.helper

import android.content.Context
import com.ch999.jiujibase.adapter.PagingLoadMoreModule
import com.ch999.product.adapter.SearchListAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseLoadMoreModule

class StoreStockSearchAdapter(context: Context, searchType: String, callBack: SearchListAdapter.Callback?) :
    RecommendSearchAdapter(context, searchType, callBack) {

    override fun addLoadMoreModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseLoadMoreModule {
        return PagingLoadMoreModule(baseQuickAdapter, pageSize = 30).apply {
            // Starts loading the next page once scrolling comes within five items of the list's
            // end.
            preLoadNumber = 5
        }
    }
}
