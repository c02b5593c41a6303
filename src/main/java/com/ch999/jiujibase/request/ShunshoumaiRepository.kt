/*
 * Two suspend calls through EvlaZo against ApiUrls.baseUrl(). A GET fetches recommendations tied
 * to a main ppid and source type. A POST adds ppids to a temporary basket. Each returns the
 * awaited Result of its parsed bean.
 */
package com.ch999.jiujibase.request

import api.ApiUrls
import com.ch999.jiujibase.data.OrderShunshoumaiBasketBean
import com.ch999.jiujibase.data.ShunshoumaiEntity
import com.ch999.lib.evlazo.EvlaZo

class ShunshoumaiRepository {

    suspend fun getShunshoumaiRecommend(
        mainPpid: String,
        sourceType: Int,
        selectedPpids: String? = null
    ): Result<ShunshoumaiEntity> {
        return EvlaZo
            .get(ShunshoumaiEntity::class.java, ApiUrls.baseUrl() + "shunshoumai/product/recommend")
            .putNullableParam("mainPpid", mainPpid)
            .putNullableParam("sourceType", sourceType)
            .putNullableParam("selectedPpids", selectedPpids.orEmpty())
            .awaitResult()
    }

    suspend fun addShunshoumaiBasket(
        ppids: String,
        basketId: String?
    ): Result<OrderShunshoumaiBasketBean> {
        return EvlaZo
            .post(OrderShunshoumaiBasketBean::class.java, ApiUrls.baseUrl() + "tmpBasket/shunshoumai/add/v1")
            .putNullableParam("ppids", ppids)
            .putNullableParam("basketId", basketId.orEmpty())
            .awaitResult()
    }
}
