/*
 * Fills the given ProDetailStockStore with stock info and posts that same store object to
 * stockInfoLiveData, so observers see the instance the caller passed in, mutated in place.
 */
package com.ch999.product.viewmodel

import android.content.Context
import com.ch999.jiujibase.data.BaseObserverData
import com.ch999.jiujibase.util.ObjectCallback
import com.ch999.product.data.ProDetailStockInfo
import com.ch999.product.data.ProDetailStockStore
import okhttp3.Call

class StockInfoCallback(context: Context, private val store: ProDetailStockStore, private val model: ProductDetailFragmentViewModel): ObjectCallback<MutableList<ProDetailStockInfo>>(
        context) {
    override fun onSucc(response: MutableList<ProDetailStockInfo>, extra: String?, extraMsg: String?, id: Int) {
        store.stockInfo = response
        model.stockInfoLiveData.value = BaseObserverData.obtainSuccData(store)
    }

    override fun onError(call: Call, e: Exception, id: Int) {
        // The store keeps its earlier stockInfo on failure; only areaStockExpand is set to false
        // before the failure is posted.
        store.areaStockExpand = false
        model.stockInfoLiveData.value = BaseObserverData.obtainFailData(e.message)
    }
}
