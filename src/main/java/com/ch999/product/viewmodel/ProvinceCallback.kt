/*
 * Reports the province list result to provinceResultData as a map keyed "textView", "type" and
 * "data". This lets the observer know which TextView and request type the list belongs to.
 */
package com.ch999.product.viewmodel

import android.content.Context
import android.widget.TextView
import com.ch999.commonModel.ProvinceData
import com.ch999.jiujibase.util.ActivityJsonCallback
import com.scorpio.baselib.http.callback.CallbackConfig
import okhttp3.Call

internal class ProvinceCallback(
    context: Context,
    private val model: ProductDetailFragmentViewModel,
    private val textView: TextView,
    private val type: Int,
    callback: CallbackConfig
) : ActivityJsonCallback<List<ProvinceData>>(context, callback) {

    override fun onError(call: Call, e: Exception, id: Int) {
        // On error the map still carries the same view and type, with an empty list as data, so
        // observers can treat a failure as an empty result.
        model.provinceResultData.value = mapOf("textView" to textView, "type" to type, "data" to arrayListOf<ProvinceData>())
    }

    override fun onSucc(response: Any, extra: String?, extraMsg: String?, id: Int) {
        model.provinceResultData.value = mapOf("textView" to textView, "type" to type, "data" to response as List<ProvinceData>)
    }
}
