/*
 * Publishes the product SKU list into productSkusData wrapped as BaseObserverData. A failure
 * carries only the exception message.
 */
package com.ch999.product.viewmodel

import android.content.Context
import com.ch999.jiujibase.data.BaseObserverData
import com.ch999.jiujibase.data.ProductSkusBean
import com.ch999.jiujibase.util.ActivityJsonCallback
import com.scorpio.baselib.http.callback.CallbackConfig
import okhttp3.Call

internal class SkusCallback(
    context: Context,
    private val model: ProductDetailFragmentViewModel,
    callback: CallbackConfig
) : ActivityJsonCallback<List<ProductSkusBean>>(context, callback) {
    override fun onError(call: Call, e: Exception, id: Int) {
        model.productSkusData.value = BaseObserverData.obtainFailData<List<ProductSkusBean>>(e.message)
    }

    override fun onSucc(response: Any, extra: String?, extraMsg: String?, id: Int) {
        // The cast to List<ProductSkusBean> checks only that the response is a List. Element types
        // are erased, so they are not checked here.
        model.productSkusData.value = BaseObserverData.obtainSuccData(response as List<ProductSkusBean>)
    }
}
