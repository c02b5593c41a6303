/*
 * Publishes the shop list response into shopListData wrapped as BaseObserverData. A success
 * carries the ShopListData, and a failure carries only the exception message.
 */
package com.ch999.product.viewmodel

import android.content.Context
import com.ch999.jiujibase.data.BaseObserverData
import com.ch999.jiujibase.util.ActivityJsonCallback
import com.ch999.product.data.ShopListData
import com.scorpio.baselib.http.callback.CallbackConfig
import okhttp3.Call

internal class ShopListCallback(
    context: Context,
    private val model: ProductDetailFragmentViewModel,
    callback: CallbackConfig
) : ActivityJsonCallback<ShopListData>(context, callback) {
    override fun onError(call: Call, e: Exception, id: Int) {
        model.shopListData.value = BaseObserverData.obtainFailData<ShopListData>(e.message)
    }

    override fun onSucc(response: Any, extra: String?, extraMsg: String?, id: Int) {
        // The untyped response is cast to ShopListData and published through the one-argument
        // obtainSuccData, with no cache flag.
        model.shopListData.value = BaseObserverData.obtainSuccData(response as ShopListData)
    }
}
