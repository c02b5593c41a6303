/*
 * Posts the outcome of an evaluation request to the view model's evaluateResult; on success it
 * first saves the current time to preferences and records the evaluation time.
 */
package com.ch999.order.viewmodel

import android.content.Context
import com.ch999.jiujibase.data.BaseObserverData
import com.ch999.jiujibase.util.ObjectCallback
import com.ch999.order.model.bean.EvaluateResultBean
import config.AgreementPreferences
import okhttp3.Call

class EvaluateResultCallback(
    private val context: Context,
    private val model: MyOrderEvaluateViewModel
) : ObjectCallback<EvaluateResultBean>(context){

    override fun onError(call: Call, e: Exception, id: Int) {
        // Only the exception message reaches observers.
        model.evaluateResult.value = BaseObserverData.obtainFailData(e.message)
    }

    override fun onSucc(response: EvaluateResultBean, extra: String?, extraMsg: String?, id: Int) {
        AgreementPreferences.putLong("TimeLastCommentProduct", System.currentTimeMillis())
        model.recordEvaluateTime(context)
        // Falls back to a fixed success message when extraMsg is null.
        model.evaluateResult.value = BaseObserverData.obtainSuccData(response).apply { msg = extraMsg?:"提交成功" }
    }
}
