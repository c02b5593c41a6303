/*
 * Turns a "guess you like" response into LiveData values for two view models. GuessYouLikeCallback
 * pairs the isOver flag with the items wrapped as waterfall floors. GuessYouLikeDataCallback
 * stores the parsed entity as it is. Both publish null on error.
 */
package com.ch999.product.viewmodel

import android.content.Context
import com.ch999.jiujibase.util.ActivityJsonCallback
import com.ch999.product.data.ProCityDetailEntity
import com.ch999.product.data.ProDetailFloorBean
import com.ch999.product.data.ProDetailFloorType
import com.scorpio.baselib.http.callback.CallbackConfig
import com.scorpio.baselib.http.callback.ResponseConverter
import okhttp3.Call

class GuessYouLikeCallback(
    context: Context,
    private val model: NewProductDetailFragmentViewModel,
    callback: ResponseConverter
) : ActivityJsonCallback<ProCityDetailEntity.GuessYouLike>(context, callback) {

    /**
     * Publishing null instead of keeping the previous value means observers must read null as a
     * failed load.
     */
    override fun onError(call: Call, e: Exception, id: Int) {
        model.getGuessYouLikeLiveData().value = null
    }

    override fun onSucc(
        response: Any,
        extra: String?,
        extraMsg: String?,
        id: Int
    ) {
        // Pair of "no more pages" flag and the items as waterfall floors
        model.getGuessYouLikeLiveData().value = (response as ProCityDetailEntity.GuessYouLike).run {
            // Each element becomes one FLOOR_WATERFALL floor bean in the same order, so three
            // items give (isOver, three floors).
            isOver to list.map {
                ProDetailFloorBean(
                    ProDetailFloorType.FLOOR_WATERFALL.value,
                    it
                )
            }
        }

    }
}

/**
 * The same request for ProductDetailFragmentViewModel, which keeps the raw GuessYouLike (the
 * lines of GuessYouLikeCallback.2.kt, which named this class like the one above).
 */
internal class GuessYouLikeDataCallback(
    context: Context,
    private val model: ProductDetailFragmentViewModel,
    callback: CallbackConfig
) : ActivityJsonCallback<ProCityDetailEntity.GuessYouLike>(context, callback) {
    override fun onError(call: Call, e: Exception, id: Int) {
        model.guessYouLikeData.value = null
    }

    override fun onSucc(response: Any, extra: String?, extraMsg: String?, id: Int) {
        // No mapping happens here, so the observer works on the raw list and flag.
        model.guessYouLikeData.value = response as ProCityDetailEntity.GuessYouLike
    }
}
