/*
 * Routes no-cache detail data for one product code through handleNoCache, with a flag set for
 * cached responses and cleared for network ones, while errors post failure data to
 * noCacheLiveData.
 */
package com.ch999.product.viewmodel

import android.content.Context
import com.ch999.jiujibase.data.BaseObserverData
import com.ch999.jiujibase.util.ActivityJsonCallback
import com.ch999.product.data.DetailNoCacheEntity
import com.scorpio.baselib.http.callback.CallbackConfig
import okhttp3.Call

class NoCacheDetailCallback(context: Context, private val model: ProductDetailFragmentViewModel, private val productCode: String, callback: CallbackConfig?): ActivityJsonCallback<DetailNoCacheEntity>(
        context, callback) {

    override fun onCache(response: Any?, extra: String?, id: Int) {
        // Cached results are dropped once the view model is inactive, and a null cache reaches the
        // superclass but skips handleNoCache.
        if (!model.isActive) return
        super.onCache(response, extra, id)
        if (response == null) return
        model.handleNoCache(productCode, response as DetailNoCacheEntity, true)
    }

    override fun onError(call: Call, e: Exception, id: Int) {
        // When requestCode is 0 the failure carries an empty message instead of the exception
        // text.
        model.noCacheLiveData.value = BaseObserverData.obtainFailData(if (requestCode != 0) e.message else "")
    }

    override fun onSucc(response: Any, extra: String?, extraMsg: String?, id: Int) {
        model.handleNoCache(productCode, response as DetailNoCacheEntity, false)
    }

}
