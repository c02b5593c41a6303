/*
 * Reports the gift stock list request as a Kotlin Result on giftStockLiveData, success carrying
 * the list and failure carrying the exception, so observers handle both outcomes in one place.
 */
package com.ch999.product.viewmodel

import android.content.Context
import com.ch999.jiujibase.util.ObjectCallback
import com.ch999.product.data.ProDetailGiftStock
import okhttp3.Call

class GiftStockCallback(context: Context, private val model: ProductDetailFragmentViewModel): ObjectCallback<MutableList<ProDetailGiftStock>>(
        context) {
    override fun onSucc(response: MutableList<ProDetailGiftStock>, extra: String?, extraMsg: String?, id: Int) {
        model.giftStockLiveData.value = Result.success(response)
    }

    override fun onError(call: Call, e: Exception, id: Int) {
        model.giftStockLiveData.value = Result.failure(e)
    }

}
