/*
 * Delivers the outcome of the coupon list request to couponsChannel as a Kotlin Result. A success
 * wraps the list, and a failure wraps the exception object itself rather than just its message.
 */
package com.ch999.product.viewmodel

import android.content.Context
import com.ch999.jiujibase.util.ObjectCallback
import com.ch999.product.data.PromotionCouponBean
import okhttp3.Call

internal class CouponCallback(
    context: Context,
    private val model: ProductDetailFragmentViewModel
) : ObjectCallback<List<PromotionCouponBean>>(context) {

    override fun onSucc(response: List<PromotionCouponBean>, extra: String?, extraMsg: String?, id: Int) {
        model.couponsChannel.value = Result.success(response)
    }

    override fun onError(call: Call, e: Exception, id: Int) {
        model.couponsChannel.value = Result.failure(e)
    }
}
