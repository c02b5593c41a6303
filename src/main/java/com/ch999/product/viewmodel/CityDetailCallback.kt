/*
 * Publishes the city-detail response into the view model's cityDetailData, whether it comes from
 * cache or from the network. A cached entity is wrapped with the flag true and a network one with
 * false, so observers can tell the two sources apart. Errors publish a failure that carries only
 * the exception message.
 */
package com.ch999.product.viewmodel

import android.content.Context
import com.ch999.jiujibase.data.BaseObserverData
import com.ch999.jiujibase.util.ActivityJsonCallback
import com.ch999.product.data.ProCityDetailEntity
import com.scorpio.baselib.http.callback.CallbackConfig
import okhttp3.Call

internal class CityDetailCallback(
    context: Context,
    private val model: ProductDetailFragmentViewModel,
    callback: CallbackConfig
) : ActivityJsonCallback<ProCityDetailEntity>(context, callback) {
    override fun onCache(cache: Any?, extra: String?, id: Int) {
        // While the model has caching switched off, cached results are ignored entirely, including
        // the base class handling.
        if(!model.isCacheEnabled) return
        super.onCache(cache, extra, id)
        // A null cache is passed to the base class but never published, so observers wait for the
        // network result.
        if(cache == null) return
        model.cityDetailData.value = BaseObserverData.obtainSuccData(cache as ProCityDetailEntity, true)
    }

    override fun onError(call: Call, e: Exception, id: Int) {
        model.cityDetailData.value = BaseObserverData.obtainFailData<ProCityDetailEntity>(e.message)
    }

    override fun onSucc(response: Any, extra: String?, extraMsg: String?, id: Int) {
        model.cityDetailData.value = BaseObserverData.obtainSuccData(response as ProCityDetailEntity, false)
    }
}
