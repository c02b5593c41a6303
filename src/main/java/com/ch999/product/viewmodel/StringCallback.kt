/*
 * Publishes a plain string response, or the error message on failure, into stringResultData as
 * BaseObserverData. Because it extends ObjectCallback<String>, onSucc receives a typed String and
 * needs no cast.
 */
package com.ch999.product.viewmodel

import android.content.Context
import com.ch999.jiujibase.data.BaseObserverData
import com.ch999.jiujibase.util.ObjectCallback
import okhttp3.Call

internal class StringCallback(
    context: Context,
    private val model: ProductDetailFragmentViewModel
) : ObjectCallback<String>(context) {

    override fun onSucc(response: String, extra: String?, extraMsg: String?, id: Int) {
        model.stringResultData.value = BaseObserverData.obtainSuccData(response)
    }

    override fun onError(call: Call, e: Exception, id: Int) {
        model.stringResultData.value = BaseObserverData.obtainFailData(e.message)
    }
}
