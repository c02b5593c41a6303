/*
 * Calls three autonomic cart endpoints on the baseUrl() inherited from BaseRequest: a submit
 * check, a list load and a per-line count update. The check and update suspend and return a Result
 * through EvlaZo, while the list load goes through HttpClient and reports to an ObjectCallback. No
 * state is kept, so the calls need no fixed order.
 */
package com.ch999.cart.repository

import com.ch999.jiujibase.data.BasketCountResult
import com.ch999.jiujibase.data.ScanCartListBean
import com.ch999.jiujibase.data.ScanCartSubmitCheckResult
import com.ch999.jiujibase.request.BaseRequest
import com.ch999.jiujibase.util.ObjectCallback
import com.scorpio.baselib.http.HttpClient
import evlazo.EvlaZo

class ScanCartRepository : BaseRequest() {

    /**
     * Posts all basket ids as one basketIds param.
     */
    suspend fun checkSubmit(basketIds: String): Result<ScanCartSubmitCheckResult> {
        return EvlaZo.post(
            ScanCartSubmitCheckResult::class.java,
            baseUrl() + "/web/api/autonomicCart/check/v1",
        ).putOptionalParam("basketIds", basketIds)
            .awaitResult()
    }

    /**
     * Returns at once; enqueue runs the GET asynchronously and delivers the list bean or the error
     * to callback, so it cannot be awaited like the other two methods.
     */
    fun loadCartList(
        cartKey: String,
        staffId: String,
        storeId: String,
        callback: ObjectCallback<ScanCartListBean>,
    ) {
        HttpClient().get()
            .url(baseUrl() + "/web/api/autonomicCart/list/v1")
            .addParam("cartKey", cartKey)
            .addParam("staffId", staffId)
            .addParam("storeId", storeId)
            .build()
            .enqueue(callback)
    }

    /**
     * Posts the new count for a single basket line.
     */
    suspend fun updateCount(basketId: Int, count: Int): Result<BasketCountResult> {
        return EvlaZo.post(
            BasketCountResult::class.java,
            baseUrl() + "/web/api/autonomicCart/update/v1",
        ).putOptionalParam("basketId", basketId)
            .putOptionalParam("count", count)
            .awaitResult()
    }
}
