/*
 * Posts a staff detail response to the view model's staffDetail, paired with the position given at
 * construction so observers can tell which list item it belongs to; failures carry the exception.
 */
package com.ch999.order.viewmodel

import android.content.Context
import com.ch999.jiujibase.util.ObjectCallback
import com.ch999.order.model.bean.StaffDetailBean
import okhttp3.Call

class StaffDetailCallback(
    context: Context,
    private val model: MyOrderEvaluateViewModel,
    private val position: Int
): ObjectCallback<StaffDetailBean>(context) {

    override fun onError(call: Call, e: Exception, id: Int) {
        model.staffDetail.value = Result.failure(e)
    }

    override fun onSucc(response: StaffDetailBean, extra: String?, extraMsg: String?, id: Int) {
        model.staffDetail.value = Result.success(Pair(position, response))
    }
}
