/*
 * Wraps two order-confirmation HTTP calls: one reads the spec options for a basket item, and the
 * other sends the chosen service back for that item. Each method builds a fresh request on the
 * shared base URL and tags it with whichever activity is on top at call time. The result is handed
 * to the caller's callback instead of being returned, and the class keeps no state between calls.
 */
package app.order

import app.api.ApiUrls
import com.blankj.utilcode.util.ActivityUtils
import com.ch999.cart.model.ProductServiceEntity
import com.ch999.jiujibase.util.ObjectCallback
import com.scorpio.baselib.http.HttpClient

class OrderSpecApi {

    /**
     * Sends basketId, productType and orderType as request parameters, and delivers the parsed
     * ProductServiceEntity through callBack rather than returning it.
     */
    fun getSpec(
        basketId: String,
        productType: String,
        orderType: String,
        callBack: ObjectCallback<ProductServiceEntity>
    ) {
        HttpClient().newRequest()
            .url("${ApiUrls.baseUrl()}order/confirm/getSpec/v1")
            .param("basketId", basketId)
            .param("productType", productType)
            .param("orderType", orderType)
            .tag(ActivityUtils.getTopActivity())
            .build()
            .execute(callBack)
    }

    /**
     * Sends the chosen pririlixService for basketId. The reply arrives as a plain String.
     */
    fun changeSpec(
        basketId: String,
        pririlixService: String,
        orderType: String,
        callBack: ObjectCallback<String>
    ) {
        // Built the same way as the getSpec request; it differs only in the path and in sending
        // pririlixService in place of productType.
        HttpClient().newRequest()
            .url("${ApiUrls.baseUrl()}order/confirm/changeSpec/v1")
            .param("basketId", basketId)
            .param("pririlixService", pririlixService)
            .param("orderType", orderType)
            .tag(ActivityUtils.getTopActivity())
            .build()
            .execute(callBack)
    }


}
