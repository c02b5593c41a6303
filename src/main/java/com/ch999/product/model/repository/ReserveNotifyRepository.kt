/*
 * Builds product reservation, price-drop and restock-notice requests against the base API URL,
 * each carrying the product id and phone number. The three callback methods send GET requests and
 * deliver the parsed AppointmentResultBean to the caller's callback asynchronously. The tips
 * lookup is a suspending POST that returns the awaited result directly.
 */
package com.ch999.product.model.repository

import com.ch999.jiujibase.request.BaseRepository
import com.ch999.lib.evlazo.EvlaZo
import com.ch999.lib.evlazo.callback.Callback
import com.ch999.product.data.AppointmentResultBean
import com.ch999.product.data.AppointmentTextEntity
import config.ApiUrls

class ReserveNotifyRepository : BaseRepository() {

    fun reserveProduct(ppid : String, phone : String, callback: Callback<AppointmentResultBean>) {
        EvlaZo.get(AppointmentResultBean::class.java, ApiUrls.getBaseUrl() + "products/yuYueProduct/v2")
            .putNullableParam("ppid", ppid)
            .putNullableParam("phone", phone)
            .enqueueResponse(callback)
    }

    /**
     * Sends the same parameters as reserveProduct plus the target price, and register is always
     * sent as "0".
     */
    fun reducePrice(ppid : String, phone : String, price: String, callback: Callback<AppointmentResultBean>) {
        EvlaZo.get(AppointmentResultBean::class.java, ApiUrls.getBaseUrl() + "products/priceReduction/v1")
            .putNullableParam("ppid", ppid)
            .putNullableParam("phone", phone)
            .putNullableParam("price", price)
            // type "2" when no phone number is given
            .putNullableParam("type", if (phone.isNullOrEmpty()) "2" else "0")
            .putNullableParam("register", "0")
            .enqueueResponse(callback)
    }

    /**
     * Differs from the price-drop request only by its endpoint and by leaving out the price
     * parameter.
     */
    fun notifyCargo(ppid : String, phone : String, callback: Callback<AppointmentResultBean>) {
        EvlaZo.get(AppointmentResultBean::class.java, ApiUrls.getBaseUrl() + "products/cargoNotice/v1")
            .putNullableParam("ppid", ppid)
            .putNullableParam("phone", phone)
            // type "2" when no phone number is given
            .putNullableParam("type", if (phone.isNullOrEmpty()) "2" else "0")
            .putNullableParam("register", "0")
            .enqueueResponse(callback)
    }

    /**
     * Must be called from a coroutine, and the type integer is passed through unchanged alongside
     * the ppid.
     */
    suspend fun getReservationTips(type: Int, ppid: String) =
        EvlaZo.post(AppointmentTextEntity::class.java, ApiUrls.getBaseUrl() + "products/car-prompt-note/v2")
            .putNullableParam("type", type)
            .putNullableParam("ppid", ppid)
            .awaitResult()
}
