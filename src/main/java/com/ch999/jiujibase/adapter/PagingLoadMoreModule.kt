package com.ch999.jiujibase.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseLoadMoreModule

/**
 * Load-more of a list that comes in pages of pageSize: a page of fewer items is the last one, so
 * loading more ends; a full page lets the next one load.
 */
class PagingLoadMoreModule(baseQuickAdapter: BaseQuickAdapter<*, *>, val pageSize: Int = 20) :
    BaseLoadMoreModule(baseQuickAdapter) {

    /** A page of count items arrived (after the adapter took it). */
    fun onPageLoaded(count: Int) {
        if (count < pageSize) loadMoreEnd() else loadMoreComplete()
    }
}
