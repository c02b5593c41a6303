/*
 * Sets the view model's rewardResult to a failure holding the exception, or to a success holding a
 * fixed thank-you message; the response body is ignored.
 */
package com.ch999.order.viewmodel

import android.content.Context
import com.ch999.jiujibase.util.ObjectCallback
import okhttp3.Call

class RewardCallback(
    context: Context,
    private val model: MyOrderEvaluateViewModel
): ObjectCallback<String>(context) {

    override fun onError(call: Call, e: Exception, id: Int) {
        model.rewardResult.value = Result.failure(e)
    }

    override fun onSucc(response: String, extra: String?, extraMsg: String?, id: Int) {
        model.rewardResult.value = Result.success("感谢您，打赏成功！")
    }
}
