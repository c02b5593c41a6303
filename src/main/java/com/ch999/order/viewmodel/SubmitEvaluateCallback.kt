/*
 * Handles the response to an evaluation submit, and both paths clear the view model's submitting
 * flag.
 */
package com.ch999.order.viewmodel

import android.content.Context
import com.ch999.commonUI.ToastUtil
import com.ch999.jiujibase.util.ObjectCallback
import com.ch999.order.model.bean.NewOrderEvaluateData
import okhttp3.Call

class SubmitEvaluateCallback(
    private val context: Context,
    private val model: MyOrderEvaluateViewModel
) : ObjectCallback<NewOrderEvaluateData>(context){

    override fun onError(call: Call, e: Exception, id: Int) {
        // If a toast dialog is returned, it cannot be cancelled and showErrorDialog is set only
        // once it is dismissed; otherwise the flag is set at once.
        ToastUtil.showErrorMessage(context, e.message)?.run {
            dialog.setCancelable(false)
            dialog.setOnDismissListener { model.showErrorDialog.value = true }
        } ?: run {
            model.showErrorDialog.value = true
        }
        model.submitting.value = false
    }

    override fun onSucc(response: NewOrderEvaluateData, extra: String?, extraMsg: String?, id: Int) {
        response.apply {
            // The merged evaluation is copied into response before it is applied and the list is
            // refreshed.
            copy(MyOrderEvaluateViewModel.mergeEvaluation(model, context, this))
            model.applyEvaluateData(this)
            model.refreshEvaluateList()
        }
        model.submitting.value = false
    }
}
