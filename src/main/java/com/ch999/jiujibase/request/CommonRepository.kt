package com.ch999.jiujibase.request

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.ch999.jiujibase.data.BaseObserverData
import com.ch999.jiujibase.data.DiyBasketData
import com.ch999.lib.evlazo.EvlaZo
import config.ApiUrls

/**
 * Requests several screens share.
 */
class CommonRepository : BaseRepository() {

    /** The number of items in the basket, posted to liveData (or the failure). */
    fun getDiyBasketCount(context: Context, liveData: MutableLiveData<BaseObserverData<DiyBasketData>>) {
        EvlaZo.get(DiyBasketData::class.java, ApiUrls.getBaseUrl() + "tmpBasket/count/v1")
            .setTag(context.javaClass.name)
            .onResult(
                { liveData.value = BaseObserverData.obtainSuccData(it) },
                { liveData.value = BaseObserverData.obtainFailData(it) }
            )
    }
}
