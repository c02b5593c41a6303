/*
 * Posts a boolean answer to stockExpandLiveData tagged with the index given at construction, so
 * observers know which item it belongs to; failures post the exception instead.
 */
package com.ch999.product.viewmodel

import android.content.Context
import com.ch999.jiujibase.util.ActivityJsonCallback
import com.scorpio.baselib.http.callback.CallbackConfig
import okhttp3.Call

class IndexedBooleanCallback(context: Context, private val model: ProductDetailFragmentViewModel, private val index: Int, callback: CallbackConfig?): ActivityJsonCallback<Boolean>(
        context, callback) {
    override fun onError(call: Call, e: Exception, id: Int) {
        model.stockExpandLiveData.value = Result.failure(e)
    }

    override fun onSucc(response: Any, extra: String?, extraMsg: String?, id: Int) {
        // With index 3 and a true response, observers receive success(3 to true).
        model.stockExpandLiveData.value = Result.success(index to (response as Boolean))
    }
}
