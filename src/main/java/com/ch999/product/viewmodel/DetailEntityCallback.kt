/*
 * Feeds product detail entities into the view model's detailLiveData from both cached and network
 * responses, while errors are swallowed so whatever the cache delivered stays in place.
 */
package com.ch999.product.viewmodel

import android.content.Context
import com.ch999.jiujibase.util.ActivityJsonCallback
import com.ch999.product.data.ProductDetailDetailEntity
import com.scorpio.baselib.http.callback.CallbackConfig
import okhttp3.Call

class DetailEntityCallback(context: Context, private val model: ProductDetailFragmentViewModel, callback: CallbackConfig?): ActivityJsonCallback<ProductDetailDetailEntity>(context, callback) {

    override fun onCache(response: Any?, extra: String?, id: Int) {
        // Cached data is dropped once the view model is inactive, and a null cache reaches the
        // superclass but leaves detailLiveData untouched.
        if (!model.isActive) return
        super.onCache(response, extra, id)
        if (response == null) return
        model.detailLiveData.value = response as ProductDetailDetailEntity
    }

    override fun onError(call: Call, e: Exception, id: Int) {
        // do nothing
    }

    override fun onSucc(response: Any, extra: String?, extraMsg: String?, id: Int) {
        model.detailLiveData.value = response as ProductDetailDetailEntity
    }
}
