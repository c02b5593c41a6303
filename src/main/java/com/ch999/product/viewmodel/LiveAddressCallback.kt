/*
 * Wraps the live address request outcome in BaseObserverData and posts it to liveAddressLiveData,
 * with success data on a response and failure data on an error.
 */
package com.ch999.product.viewmodel

import android.content.Context
import com.ch999.jiujibase.data.BaseObserverData
import com.ch999.jiujibase.util.ActivityJsonCallback
import com.ch999.product.data.ProductLiveAddress
import com.scorpio.baselib.http.callback.CallbackConfig
import okhttp3.Call

class LiveAddressCallback(context: Context, private val model: ProductDetailFragmentViewModel, callback: CallbackConfig?): ActivityJsonCallback<ProductLiveAddress>(
        context, callback) {
    override fun onError(call: Call, e: Exception, id: Int) {
        // Only the exception message is kept, and it may be null, so observers can receive a
        // failure with no text.
        model.liveAddressLiveData.value = BaseObserverData.obtainFailData(e.message)
    }

    override fun onSucc(response: Any, extra: String?, extraMsg: String?, id: Int) {
        model.liveAddressLiveData.value = BaseObserverData.obtainSuccData(response as ProductLiveAddress?)
    }
}
