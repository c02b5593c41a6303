/*
 * Posts static product detail data to staticLiveData wrapped in BaseObserverData, marking cached
 * responses true and network responses false so observers can tell them apart; errors post failure
 * data with the exception message.
 */
package com.ch999.product.viewmodel

import android.content.Context
import com.ch999.jiujibase.data.BaseObserverData
import com.ch999.jiujibase.util.ActivityJsonCallback
import com.ch999.product.data.DetailStaticEntity
import com.scorpio.baselib.http.callback.CallbackConfig
import okhttp3.Call

class StaticDetailCallback(context: Context,
                                    private val model: ProductDetailFragmentViewModel,
                                    callback: CallbackConfig?) : ActivityJsonCallback<DetailStaticEntity>(context, callback) {

    override fun onCache(response: Any?, extra: String?, id: Int) {
        // A cache hit is skipped once the view model is inactive, and a null cache only reaches
        // the superclass.
        if (!model.isActive) return
        super.onCache(response, extra, id)
        if (response == null) return
        model.staticLiveData.value = BaseObserverData.obtainSuccData(response as DetailStaticEntity?, true)
    }

    override fun onError(call: Call, e: Exception, id: Int) {
        model.staticLiveData.value = BaseObserverData.obtainFailData(e.message)
    }

    override fun onSucc(response: Any, extra: String?, extraMsg: String?, id: Int) {
        model.staticLiveData.value = BaseObserverData.obtainSuccData(response as DetailStaticEntity?, false)
    }

}
