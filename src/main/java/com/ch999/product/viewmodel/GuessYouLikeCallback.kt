package com.ch999.product.viewmodel

import android.content.Context
import com.ch999.jiujibase.util.ActivityJsonCallback
import com.ch999.product.data.ProCityDetailEntity
import com.ch999.product.data.ProDetailFloorBean
import com.ch999.product.data.ProDetailFloorType
import com.scorpio.baselib.http.callback.ResponseConverter
import okhttp3.Call

class GuessYouLikeCallback(
    context: Context,
    private val model: NewProductDetailFragmentViewModel,
    callback: ResponseConverter
) : ActivityJsonCallback<ProCityDetailEntity.GuessYouLike>(context, callback) {

    override fun onError(call: Call, e: Exception, id: Int) {
        // Errors post null instead of a pair, so observers must treat null as a failed load.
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
            // An empty list still posts the pair, with an empty floor list and the end flag.
            isOver to list.map {
                ProDetailFloorBean(
                    ProDetailFloorType.FLOOR_WATERFALL.value,
                    it
                )
            }
        }

    }
}
