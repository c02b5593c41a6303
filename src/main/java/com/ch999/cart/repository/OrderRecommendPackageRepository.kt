/*
 * Wraps two server endpoints for order recommendation groups: one posts the purchase of a chosen
 * group item, the other fetches the group info for an order. Both build their URLs from
 * ApiUrls.baseUrl() and suspend until EvlaZo returns a Result.
 */
package com.ch999.cart.repository

import com.ch999.cart.model.OrderRecommendBuyResult
import com.ch999.cart.model.OrderRecommendGroupInfo
import config.ApiUrls
import evlazo.EvlaZo

class OrderRecommendPackageRepository {

    /**
     * Sends the order, group and group item ids plus ppids as request params; ppids is the only
     * argument that may be null.
     */
    suspend fun buyOrderGroup(
        orderId: String,
        groupId: Int,
        groupItemId: Int,
        ppids: String?,
    ): Result<OrderRecommendBuyResult> {
        return EvlaZo.post(
            OrderRecommendBuyResult::class.java,
            "${ApiUrls.baseUrl()}orderAddGroupRecord/addGroup",
        ).putOptionalParam("orderId", orderId)
            .putOptionalParam("groupId", groupId)
            .putOptionalParam("groupItemId", groupItemId)
            .putOptionalParam("ppids", ppids)
            .awaitResult()
    }

    /**
     * Sends orderId and from as GET params and wraps the decoded group info, or the failure, in a
     * Result.
     */
    suspend fun getOrderAddGroupInfo(orderId: String, from: String): Result<OrderRecommendGroupInfo> {
        return EvlaZo.get(
            OrderRecommendGroupInfo::class.java,
            "${ApiUrls.baseUrl()}orderAddGroupRecord/getOrderAddGroupInfo",
        ).putNullableParam("orderId", orderId)
            .putNullableParam("from", from)
            .awaitResult()
    }
}
