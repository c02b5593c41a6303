package com.ch999.product.viewmodel

import android.content.Context
import com.ch999.jiujibase.util.ActivityJsonCallback
import com.ch999.product.data.ProCityDetailEntity
import com.scorpio.baselib.http.callback.CallbackConfig
import okhttp3.Call

internal class GuessYouLikeCallback(
    context: Context,
    private val model: ProductDetailFragmentViewModel,
    callback: CallbackConfig
) : ActivityJsonCallback<ProCityDetailEntity.GuessYouLike>(context, callback) {
    override fun onError(call: Call, e: Exception, id: Int) {
        // Failure posts null instead of a fail wrapper, so observers must handle null values.
        model.guessYouLikeData.value = null
    }

    override fun onSucc(response: Any, extra: String?, extraMsg: String?, id: Int) {
        // Assumes the parent parsed the body as GuessYouLike; any other type throws
        // ClassCastException.
        model.guessYouLikeData.value = response as ProCityDetailEntity.GuessYouLike
    }
}
