/*
 * Forwards a received upload token to the view model through onUploadTokenReceived.
 */
package com.ch999.order.viewmodel

import android.content.Context
import com.ch999.jiujibase.util.ObjectCallback
import com.ch999.upload.library.UploadTokenBean
import okhttp3.Call

class UploadTokenCallback(
    context: Context,
    private val model: MyOrderEvaluateViewModel
): ObjectCallback<UploadTokenBean>(context) {

    override fun onError(call: Call, e: Exception, id: Int) {
    }

    override fun onSucc(response: UploadTokenBean, extra: String?, extraMsg: String?, id: Int) {
        // An empty token is dropped, so the model is not called in that case.
        if (response.token.length > 0) {
            model.onUploadTokenReceived(response)
        }
    }
}
