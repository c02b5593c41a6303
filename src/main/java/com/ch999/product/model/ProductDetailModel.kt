/*
 * Wraps the product-detail backend calls; each method builds one request against ApiUrls.baseUrl()
 * plus a fixed path, fills in its arguments as parameters, and hands the reply to the caller. Most
 * methods use the HttpClient builder (get, post, or postJson with a map body), tag the request
 * with the given Context, and pass the reply to a HomeCallback, HomeDataCallback or
 * LoginAwareJsonCallback. Three methods use HttpApi instead: one posts its result into a
 * MutableLiveData, and two are suspend functions that return a Result. The class keeps no state
 * between calls, so its methods can be called in any order; the only shared inputs are global
 * helpers such as StoreIdHelper, AppConfigUtils and RecommendSwitch, read at the moment each
 * request is built.
 */
package com.ch999.product.model

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.ch999.jiujibase.data.ProductSkusBean
import com.ch999.jiujibase.util.AppConfigUtils
import com.ch999.jiujibase.util.HomeCallback
import com.ch999.jiujibase.util.HomeDataCallback
import com.ch999.jiujibase.util.LoginAwareJsonCallback
import com.ch999.jiujibase.util.RecommendSwitch
import com.ch999.product.data.DepositRemindBean
import com.ch999.product.data.DetailNoCacheEntity
import com.ch999.product.data.DetailStaticEntity
import com.ch999.product.data.ProCityDetailEntity
import com.ch999.product.data.ProDetailCostPrice
import com.ch999.product.data.ProDetailGiftStock
import com.ch999.product.data.ProDetailStaffModeBean
import com.ch999.product.data.ProDetailStockBean
import com.ch999.product.data.ProDetailStockInfo
import com.ch999.product.data.ProDetailStockIng
import com.ch999.product.data.ProDetailStockStore
import com.ch999.product.data.ProDetailWholeStock
import com.ch999.product.data.ProSelectReasonBean
import com.ch999.product.data.ProductCheckQualifyResult
import com.ch999.product.data.ProductCollectResultBean
import com.ch999.product.data.ProductDetailBarCodeItem
import com.ch999.product.data.ProductDetailDetailEntity
import com.ch999.product.data.ProductFirstScreenData
import com.ch999.product.data.ProductLiveAddress
import com.ch999.product.data.ProductPartsAndServices
import com.ch999.product.data.ProductRecommendCoupon
import com.ch999.product.data.ProductSpecEntity
import com.ch999.product.data.ProductStaffServiceInfo
import com.ch999.product.data.ProductWaterFallResult
import com.ch999.product.data.PromotionCouponBean
import com.ch999.product.data.ShopListData
import com.ch999.product.data.ShowConfigBean
import com.scorpio.baselib.http.HttpClient
import config.ApiUrls
import config.StoreIdHelper
import http.HttpApi
import java.util.Date

/**
 * Has no fields, so each method's request depends only on its arguments and on the global helpers
 * it reads while building that request.
 */
class ProductDetailModel {

    /**
     * Fetches store-level stock for a ppid in an area and optional city, with the reply typed as a
     * list of ProDetailStockStore.
     */
    fun getStockStoresByArea(
        context: Context,
        ppid: String,
        areaId: String,
        cityId: Int,
        resultCallback: HomeDataCallback<List<ProDetailStockStore>>
    ) {
        // A cityId of 0 is sent as an empty string rather than "0", so cityId 0 yields "cityId="
        // and 12 yields "cityId=12"; showEmptySpec is always sent as 1.
        HttpClient().get()
            .url(ApiUrls.baseUrl() + "nc/products/getStaffMode/stock/v1")
            .addParam("ppid", ppid)
            .addParam("areaId", areaId)
            .addParam("cityId", if (cityId == 0) "" else cityId.toString())
            .addIntParam("showEmptySpec", 1)
            .tag(context)
            .build()
            .execute(resultCallback)
    }

    /**
     * Fetches stock-transfer details between the caller's area and a target area for one ppid.
     */
    fun getTransferStockDetails(
        context: Context,
        ppid: String,
        areaId: String,
        targetAreaId: String,
        resultCallback: HomeDataCallback<MutableList<ProDetailStockIng>>
    ) {
        // When areaId is empty, targetAreaId fills both keys: areaId "" and targetAreaId "5" send
        // areaId=5 and targetAreaId=5, while areaId "3" sends areaId=3 and targetAreaId=5.
        HttpClient().get()
            .url(ApiUrls.baseUrl() + "nc/products/getStaffMode/transferDetails/v1")
            .addParam("ppid", ppid)
            .addParam("areaId", areaId.ifEmpty { targetAreaId })
            .addParam("targetAreaId", targetAreaId)
            .tag(context)
            .build()
            .execute(resultCallback)
    }

    fun getWholeStock(
        context: Context,
        ppid: String,
        areaId: String,
        resultCallback: HomeDataCallback<ProDetailWholeStock>
    ) {
        // Uses the v2 wholeStock path and takes only ppid and areaId; the reply is a single
        // ProDetailWholeStock rather than a list.
        HttpClient().get()
            .url(ApiUrls.baseUrl() + "nc/products/getStaffMode/wholeStock/v2")
            .addParam("ppid", ppid)
            .addParam("areaId", areaId)
            .tag(context)
            .build()
            .execute(resultCallback)
    }

    /**
     * Unlike the HttpClient methods, this takes no Context, so the request carries no tag; the
     * result is delivered by posting into the supplied LiveData.
     */
    fun getStaffServiceInfo(
        staffCode: String,
        liveData: MutableLiveData<Result<ProductStaffServiceInfo>>
    ) {
        // observeResult links the request to liveData, so observers of that LiveData receive the
        // Result wrapping ProductStaffServiceInfo.
        HttpApi.create(ProductStaffServiceInfo::class.java, ApiUrls.baseUrl() + "nc/products/getStaffServiceInfo/v1")
            .putNullableParam("staffCode", staffCode)
            .observeResult(liveData)
    }

    /**
     * Queries stock by brand and category instead of by ppid; both ids go out as integer
     * parameters, next to the string areaId.
     */
    fun getStockDetailByBrandAndCategory(
        context: Context,
        brandId: Int,
        categoryId: Int,
        areaId: String,
        resultCallback: HomeDataCallback<ProDetailStockBean>
    ) {
        HttpClient().get()
            .url(ApiUrls.baseUrl() + "nc/products/getStaffMode/getStockDetailByBrandAndCategory/v1")
            .addIntParam("brandId", brandId)
            .addIntParam("categoryId", categoryId)
            .addParam("areaId", areaId)
            .tag(context)
            .build()
            .execute(resultCallback)
    }

    /**
     * Fetches a view count or similar figure for ppriceid and shopId through the shared
     * ajaxOperate/index endpoint, selected by act=getviews.
     */
    fun getProductViews(
        context: Context,
        ppriceid: String?,
        shopId: String?,
        resultCallback: HomeCallback<String>
    ) {
        // The t parameter is the current time in milliseconds, so repeated calls normally produce
        // different query strings; appending "" does not change the value.
        HttpClient().get()
            .url(ApiUrls.baseUrl() + "ajaxOperate/index")
            .addParam("act", "getviews")
            .addParam("ppriceid", ppriceid)
            .addParam("shopId", shopId)
            .addParam("t", Date().time.toString() + "")
            .tag(context)
            .build()
            .execute(resultCallback)
    }

    /**
     * Posts to the remind-snap endpoint; the qid argument travels under the key "id", not "qid".
     */
    fun getDepositRemindSnap(
        context: Context,
        qid: String?,
        phone: String?,
        resultCallback: HomeCallback<String>
    ) {
        HttpClient().post()
            .url(ApiUrls.baseUrl() + "querecord/remindSnap/v1")
            .addParam("id", qid)
            .addParam("phone", phone)
            .tag(context)
            .build()
            .execute(resultCallback)
    }

    /**
     * Suspends until the vote request completes and returns awaitResult's Result to the caller
     * instead of using a callback.
     */
    suspend fun productSelectionVote(
        ppid: String,
        productId: Int,
        agree:Boolean
    ): Result<ProSelectReasonBean.VoteStatistics> {
        // agree maps to voteType 1 and disagree to 2, so a call with agree=false sends voteType=2
        // alongside ppid and productId.
        return HttpApi.createPost(ProSelectReasonBean.VoteStatistics::class.java, ApiUrls.baseUrl() + "productSelectionVote/vote/v1")
            .putOptionalParam("ppid", ppid)
            .putOptionalParam("productId", productId)
            .putOptionalParam("voteType",if (agree) 1 else 2)
            .awaitResult()
    }

    fun getYunWuCustomerService(
        context: Context,
        ppid: String?,
        resultCallback: HomeCallback<String>
    ) {
        // Requests customer-service data for a ppid from the yunWuVip path; the raw reply string
        // goes to resultCallback.
        HttpClient().get()
            .url(ApiUrls.baseUrl() + "yunWuVip/getCS/v1")
            .addParam("ppid", ppid)
            .tag(context)
            .build()
            .execute(resultCallback)
    }

    fun changeProductSpec(
        context: Context,
        ppid: String?,
        diy: String?,
        qid: String?,
        resultCallback: HomeCallback<ProductSpecEntity>
    ) {
        // Requests the spec data for a different ppid together with diy and qid, and the reply is
        // parsed as ProductSpecEntity for resultCallback.
        HttpClient().get()
            .url(ApiUrls.baseUrl() + "cc/products/changeSpec/v1")
            .addParam("ppid", ppid)
            .addParam("diy", diy)
            .addParam("qid", qid)
            .tag(context)
            .build()
            .execute(resultCallback)
    }

    fun getProductDetailIntroduction(
        context: Context,
        ppid: String?,
        qid: String?,
        position: String?,
        resultCallback: HomeCallback<ProductDetailDetailEntity>
    ) {
        // localStoreId is read from StoreIdHelper when the request is built, so a change to the
        // stored id affects only later calls.
        HttpClient().get()
            .url(ApiUrls.baseUrl() + "cc/products/detailIntroduction/v2")
            .addParam("ppid", ppid)
            .addParam("qid", qid)
            .addParam("position", position)
            .addParam("localStoreId", StoreIdHelper.localStoreId())
            .tag(context)
            .build()
            .execute(resultCallback)
    }

    /**
     * Requests the uncached part of the detail page: ppid, city, address, position, qid and store.
     */
    fun getDetailNoCache(
        context: Context,
        ppid: String?,
        cityId: Int,
        addressid: String?,
        qid: String?,
        position: String?,
        storeId: String?,
        resultCallback: HomeCallback<DetailNoCacheEntity>
    ) {
        // cityId 0 becomes an empty value as in the other city-aware calls; the addressid argument
        // is sent under the camel-case key "addressId".
        HttpClient().get()
            .url(ApiUrls.baseUrl() + "nc/products/getDetailNotCache/v1")
            .addParam("ppid", ppid)
            .addParam("cityId", if (cityId == 0) "" else cityId.toString() + "")
            .addParam("addressId", addressid)
            .addParam("position", position)
            .addParam("qid", qid)
            .addParam("storeId", storeId)
            .tag(context)
            .build()
            .execute(resultCallback)
    }

    /**
     * Fetches the static detail block from the sc/ v3 path with only ppid and qid, unlike
     * getDetailNoCache, which also sends location and store.
     */
    fun getDetailStatic(
        context: Context,
        ppid: String?,
        qid: String?,
        resultCallback: HomeCallback<DetailStaticEntity>
    ) {
        HttpClient().get()
            .url(ApiUrls.baseUrl() + "sc/products/getDetailStatic/v3")
            .addParam("ppid", ppid)
            .addParam("qid", qid)
            .tag(context)
            .build()
            .execute(resultCallback)
    }

    fun getProductCityDetail(
        context: Context,
        ppid: String?,
        from: String?,
        qid: String?,
        cityId: Int,
        addressId: String?,
        resultCallback: HomeCallback<ProCityDetailEntity>
    ) {
        // type is always "1" here, and localStoreId is taken from StoreIdHelper at call time;
        // cityId 0 is sent as an empty value.
        HttpClient().get()
            .url(ApiUrls.baseUrl() + "cc/products/productCityDetail/v4")
            .addParam("ppid", ppid)
            .addParam("from", from)
            .addParam("qid", qid)
            .addParam("cityId", if (cityId == 0) "" else cityId.toString() + "")
            .addParam("addressId", addressId)
            .addParam("type", "1")
            .addParam("localStoreId", StoreIdHelper.localStoreId())
            .tag(context)
            .build()
            .execute(resultCallback)
    }

    /**
     * Loads one page of recommended products for a ppid, but only while the recommendation switch
     * is on.
     */
    fun getGuessYouLike(
        context: Context,
        ppid: String?,
        page: Int,
        resultCallback: HomeCallback<ProCityDetailEntity.GuessYouLike>
    ) {
        // When RecommendSwitch.isEnabled() is false, no request is made and resultCallback is
        // never invoked, so a caller that waits for it gets no reply at all.
        if (RecommendSwitch.isEnabled()) {
            HttpClient().get()
                .url(ApiUrls.baseUrl() + "nocache/recommendProducts/v1")
                .addParam("ppid", ppid)
                .addIntParam("page", page)
                .tag(context)
                .build()
                .execute(resultCallback)
        }
    }

    /**
     * Registers a deposit reminder for one item; the skuid argument is sent under the key "ppid".
     */
    fun addDepositRemind(
        context: Context,
        skuid: String?,
        resultCallback: HomeCallback<DepositRemindBean>
    ) {
        HttpClient().post()
            .url(ApiUrls.baseUrl() + "querecord/addDepositRemind/v1")
            .addParam("ppid", skuid)
            .tag(context)
            .build()
            .execute(resultCallback)
    }

    fun appendBasketService(
        context: Context,
        basketId: String?,
        serviceId: String?,
        resultCallback: HomeDataCallback<String>
    ) {
        // Posts a service to attach to an existing temporary-basket entry, identified by basketId
        // and serviceId.
        HttpClient().post()
            .url(ApiUrls.baseUrl() + "tmpBasket/appendService/v1")
            .addParam("basketId", basketId)
            .addParam("serviceId", serviceId)
            .tag(context)
            .build()
            .execute(resultCallback)
    }

    /**
     * Starts an immediate purchase through the tmpBasket direct-buy endpoint; unlike buyBasket it
     * also carries referrer, recommendAreaId and an optional selectRecover flag.
     */
    fun buyDirect(
        context: Context,
        ppid: String?,
        ppidInGroup: String?,
        pririlixServices: String?,
        diy: String?,
        count: Int,
        gift: String?,
        supplementOption: String?,
        selectRecover: Boolean?,
        couponCode: String?,
        sourceType: Int,
        groupBuyId: String?,
        referrer: String?,
        recommendAreaId: String?,
        resultCallback: HomeCallback<String>
    ) {
        // count is turned into a string, and the group-buy id key is chosen per call:
        // "groupBuyItemId" when AppConfigUtils.useGroupBuyItemId() is true, otherwise
        // "groupBuyId".
        val builder = HttpClient().post()
            .url(ApiUrls.baseUrl() + "tmpBasket/buy/direct/v1")
            .addParam("ppid", ppid)
            .addParam("ppidInGroup", ppidInGroup)
            .addParam("count", count.toString() + "")
            .addParam("pririlixServices", pririlixServices)
            .addParam("diy", diy)
            .addParam("gift", gift)
            .addParam(if (AppConfigUtils.useGroupBuyItemId()) "groupBuyItemId" else "groupBuyId",
                groupBuyId
            )
            .addParam("supplementOption", supplementOption)
            .addParam("referrer", referrer)
            .addParam("recommendAreaId", recommendAreaId)
        // selectRecover 为空时不传
        val requestBuilder =
            if (selectRecover != null) builder.addBooleanParam("selectRecover", selectRecover) else builder
        // The chain continues from whichever builder the selectRecover check produced, so
        // couponCode and sourceType are added whether or not selectRecover was sent; for example,
        // selectRecover=false still sends the flag as false, while null omits it.
        requestBuilder
            .addParam("couponCode", couponCode)
            .addIntParam("sourceType", sourceType)
            .tag(context)
            .build()
            .execute(resultCallback)
    }

    /**
     * Adds the item to the temporary basket via buy/v5; it takes the same cart fields as buyDirect
     * except referrer, recommendAreaId and selectRecover.
     */
    fun buyBasket(
        context: Context,
        ppid: String?,
        ppidInGroup: String?,
        pririlixServices: String?,
        diy: String?,
        count: Int,
        gift: String?,
        supplementOption: String?,
        sourceType: Int,
        couponCode: String?,
        groupBuyId: String?,
        resultCallback: HomeCallback<String>
    ) {
        // The group-buy key follows the same AppConfigUtils switch as buyDirect and rushBuy, so
        // all three send the id under the same name for a given configuration.
        HttpClient().post()
            .url(ApiUrls.baseUrl() + "tmpBasket/buy/v5")
            .addParam("ppid", ppid)
            .addParam("ppidInGroup", ppidInGroup)
            .addParam("count", count.toString() + "")
            .addParam("pririlixServices", pririlixServices)
            .addParam("diy", diy)
            .addParam("gift", gift)
            .addParam("supplementOption", supplementOption)
            .addIntParam("sourceType", sourceType)
            .addParam("couponCode", couponCode)
            .addParam(if (AppConfigUtils.useGroupBuyItemId()) "groupBuyItemId" else "groupBuyId",
                groupBuyId
            )
            .tag(context)
            .build()
            .execute(resultCallback)
    }

    /**
     * Saves the user's ordering preference (distribution mode, address, store) as a JSON body.
     */
    fun changeOrderHabit(
        context: Context,
        distribution: Int,
        addressId: String,
        storeId: String,
        resultCallback: HomeCallback<String>
    ) {
        // LinkedHashMap keeps the entries in insertion order; addressId is stored under "address"
        // and storeId under "store", not under their argument names.
        val requestArgs: MutableMap<String, Any> = LinkedHashMap()
        requestArgs["distribution"] = distribution
        requestArgs["address"] = addressId
        requestArgs["store"] = storeId
        HttpClient().postJson()
            .url(ApiUrls.baseUrl() + "order/changeOrderHabit/v1")
            .jsonBody(requestArgs)
            .tag(context)
            .build()
            .execute(resultCallback)
    }

    /**
     * Checks deposit eligibility for a ppid and type, with an optional depositId.
     */
    fun checkDepositQualifications(
        context: Context,
        type: Int,
        depositId: Int?,
        ppid: String,
        resultCallback: HomeDataCallback<ProductCheckQualifyResult>
    ) {
        val data = hashMapOf<String, Any>()
        // depositId is put into the body only when it is non-null, so a null id sends a body with
        // only ppid and type rather than a depositId key.
        depositId?.let { data["depositId"] = it }
        data["ppid"] = ppid
        data["type"] = type
        HttpClient().postJson()
            .url(ApiUrls.baseUrl() +"deposit/checkQualifications/v2")
            .jsonBody(data)
            .tag(context)
            .build()
            .execute(resultCallback)
    }
    

    ///收藏
    fun collectProducts(
        context: Context,
        ppid: String?,
        resultCallback: HomeCallback<ProductCollectResultBean>
    ) {
        // The single ppid is sent under the plural key "ppids"; the reply is parsed as
        // ProductCollectResultBean.
        HttpClient().post()
            .url(ApiUrls.baseUrl() + "products/collectGoods/v1")
            .addParam("ppids", ppid)
            .tag(context)
            .build()
            .execute(resultCallback)
    }

    // 商品区域/门店库存详情（v2）
    fun getStockDetailByAreaAndProductId(
        context: Context,
        productId: Int,
        areaId: String,
        resultCallback: HomeDataCallback<ProDetailStockBean>
    ) {
        // This v2 lookup is keyed by an integer productId, whereas the v1 variant below takes a
        // string ppid and returns a list.
        HttpClient().get()
            .url(ApiUrls.baseUrl() + "nc/products/getStaffMode/getStockDetailByAreaAndPid/v2")
            .addIntParam("productId", productId)
            .addParam("areaId", areaId)
            .tag(context)
            .build()
            .execute(resultCallback)
    }

    // 商品区域/门店库存详情（v1）
    fun getStockDetailByAreaAndPpid(
        context: Context,
        ppid: String,
        areaId: String,
        resultCallback: HomeDataCallback<MutableList<ProDetailStockInfo>>
    ) {
        // Returns per-area stock rows for one ppid as a MutableList of ProDetailStockInfo.
        HttpClient().get()
            .url(ApiUrls.baseUrl() + "nc/products/getStaffMode/getStockDetailByAreaAndPpid/v1")
            .addParam("ppid", ppid)
            .addParam("areaId", areaId)
            .tag(context)
            .build()
            .execute(resultCallback)
    }

    fun getProductBarcodes(
        context: Context,
        ppid: String,
        resultCallback: HomeDataCallback<List<ProductDetailBarCodeItem>>
    ) {
        // Fetches the barcode list for a ppid from the sc/ path.
        HttpClient().get()
            .url(ApiUrls.baseUrl() +  "sc/products/getBarcodes/v1")
            .addParam("ppid", ppid)
            .tag(context)
            .build()
            .execute(resultCallback)
    }

    /**
     * Loads the first-screen data for a ppid; cityId 0 is sent as an empty value, as in the other
     * city-aware calls.
     */
    fun getFirstScreenData(
        context: Context,
        ppid: String,
        cityId: Int,
        resultCallback: HomeDataCallback<ProductFirstScreenData>
    ) {
        HttpClient().get()
            .url(ApiUrls.baseUrl() + "nc/products/getFirstScreen/v1")
            .addParam("ppid", ppid)
            .addParam(
                "cityId",
                if (cityId == 0) "" else cityId.toString() + ""
            )
            .tag(context)
            .build()
            .execute(resultCallback)
    }

    fun getGiftStock(
        context: Context,
        areaId: String,
        resultCallback: HomeDataCallback<MutableList<ProDetailGiftStock>>
    ) {
        // Gift stock is queried by areaId alone, with no ppid.
        HttpClient().get()
            .url(ApiUrls.baseUrl() + "nc/staffMode/giftStock/v1")
            .addParam("areaId", areaId)
            .tag(context)
            .build()
            .execute(resultCallback)
    }

    fun getLiveAddress(
        context: Context,
        ppid: String?,
        resultCallback: HomeCallback<ProductLiveAddress>
    ) {
        // The same ppid value is sent twice, as uqId and as ppid, with type fixed at 1.
        HttpClient().get()
            .url(ApiUrls.baseUrl() + "live/getLiveAddress/v2")
            .addParam("uqId", ppid)
            .addParam("ppid", ppid)
            .addIntParam("type", 1)
            .tag(context)
            .build()
            .execute(resultCallback)
    }

    fun getPartsAndServices(
        context: Context,
        ppid: String?,
        resultCallback: HomeDataCallback<ProductPartsAndServices>
    ) {
        // Requests the parts and services list for a ppid from the v4 productRank path.
        HttpClient().get()
            .url(ApiUrls.baseUrl() + "productRank/getPartsList/v4")
            .addParam("ppid", ppid)
            .tag(context)
            .build()
            .execute(resultCallback)
    }

    /**
     * interfaceLevel becomes the last path segment, so "v2" targets
     * .../getProductPromotionCoupons/v2; promotionId is sent under the plural key "promotionIds".
     */
    fun getPromotionCoupons(
        context: Context,
        interfaceLevel: String,
        promotionId: String?,
        resultFloddTypeCallback: HomeDataCallback<List<PromotionCouponBean>>
    ) {
        HttpClient().get()
            .url(ApiUrls.baseUrl() + "nc/products/getProductPromotionCoupons/$interfaceLevel")
            .addParam("promotionIds", promotionId)
            .tag(context)
            .build()
            .execute(resultFloddTypeCallback)
    }

    /**
     * Suspending GET through HttpApi.create that returns the selection statistics for a ppid as a
     * Result.
     */
    suspend fun getProductSelection(
        ppid:String
    ): Result<ProSelectReasonBean> {
        return HttpApi.create(ProSelectReasonBean::class.java, ApiUrls.baseUrl() + "productSelectionVote/getSelectionStatic/v1")
            .putNullableParam("ppid", ppid)
            .awaitResult()
    }

    fun getShowConfig(
        context: Context,
        resultCallback: HomeDataCallback<List<ShowConfigBean>>
    ) {
        // Takes no parameters beyond the Context tag; the reply is a list of ShowConfigBean.
        HttpClient().get()
            .url(ApiUrls.baseUrl() + "sc/products/getShowConfig")
            .tag(context)
            .build()
            .execute(resultCallback)
    }

    // 商品规格
    fun getProductSkus(
        context: Context,
        ppid: String?,
        shopId: String?,
        cityId: String?,
        resultCallback: HomeCallback<List<ProductSkusBean>>
    ) {
        // shopId and cityId are passed as strings unchanged; unlike methods with an Int cityId, no
        // 0-to-empty mapping is applied here.
        HttpClient().get()
            .url(ApiUrls.baseUrl() + "products/getSkus/v1")
            .addParam("ppid", ppid)
            .addParam("shopId", shopId)
            .addParam("cityId", cityId)
            .tag(context)
            .build()
            .execute(resultCallback)
    }

    /**
     * 猜你喜欢
     */
    fun getWaterfallProducts(
        context: Context,
        ppid: String,
        page: Int,
        resultCallback: HomeCallback<ProductWaterFallResult>
    ) {
        // Pages through the waterfall recommendation list; unlike getGuessYouLike, this call is
        // not gated by RecommendSwitch.
        HttpClient().get()
            .url(ApiUrls.baseUrl() + "nocache/recommend/waterfallFlow/products/v1")
            .addParam("ppid", ppid)
            .addIntParam("page", page)
            .tag(context)
            .build()
            .execute(resultCallback)
    }

    /**
     * 获取推荐优惠券
     */
    fun getRecommendCoupon(
        context: Context,
        cid: Int,
        location: String?,
        resultCallback: HomeDataCallback<ProductRecommendCoupon>
    ) {
        // cid is sent as an integer and location as a string to the coupon recommendation
        // endpoint.
        HttpClient().get()
            .url(ApiUrls.baseUrl() + "youhuima/getRecommendCoupon/v1")
            .addIntParam("cid", cid)
            .addParam("location", location)
            .tag(context)
            .build()
            .execute(resultCallback)
    }

    /**
     * 秒杀抢购
     */
    fun rushBuy(
        context: Context,
        id: String?,
        ppidInGroup: String?,
        groupBuyId: String?,
        buyNum: Int,
        pririlixServices: String?,
        resultCallback: HomeDataCallback<String>
    ) {
        // Posts a flash-sale purchase with buyNum as an integer and the group-buy id under the key
        // chosen by AppConfigUtils.useGroupBuyItemId().
        HttpClient().post()
            .url(ApiUrls.baseUrl() + "rushSale/rush/v3")
            .addParam("id", id)
            .addIntParam("buyNum", buyNum)
            .addParam("pririlixServices", pririlixServices)
            .addParam("ppidInGroup", ppidInGroup)
            .addParam(if (AppConfigUtils.useGroupBuyItemId()) "groupBuyItemId" else "groupBuyId",
                groupBuyId
            )
            .tag(context)
            .build()
            .execute(resultCallback)
    }

    /**
     * qid is sent under the key "id", the same key that rushBuy fills from its id argument.
     */
    fun rushSaleCheck(
        context: Context,
        qid: String?,
        pririlixServices: String?,
        resultCallback: LoginAwareJsonCallback<String>
    ) {
        // This call posts to the v2 rush endpoint with only "id" and "pririlixServices". Its reply
        // goes to a LoginAwareJsonCallback, unlike rushBuy.
        HttpClient().post()
            .url(ApiUrls.baseUrl() + "rushSale/rush/v2")
            .addParam("id", qid)
            .addParam("pririlixServices", pririlixServices)
            .tag(context)
            .build()
            .execute(resultCallback)
    }

    /**
     * Queries store stock with caller-supplied parameters plus an optional keyword filter.
     */
    fun getShopStock(
        context: Context,
        params: MutableMap<String, String?>,
        keywords: String?,
        resultCallback: HomeCallback<ShopListData>
    ) {
        // Null values become "" so the map holds only non-null Strings as its type requires; a
        // LinkedHashMap keeps the caller's iteration order.
        val requestArgs: MutableMap<String, String> = LinkedHashMap()
        for ((key, value1) in params) {
            requestArgs[key] = value1 ?: ""
        }
        // keywords is added last and only when non-empty, so it overrides any "keywords" entry
        // already in params; for example, params {ppid="1", cityId=null} with keywords "" sends
        // ppid=1 and cityId= with no keywords.
        if (keywords != null && keywords.isNotEmpty()) {
            requestArgs["keywords"] = keywords
        }
        HttpClient().get()
            .url(ApiUrls.baseUrl() + "nc/products/getShopStock/v2")
            .params(requestArgs)
            .tag(context)
            .build()
            .execute(resultCallback)
    }

    /**
     * Posts the same style of parameters as getShopStock, but as a JSON body to the logistics
     * stock endpoint, with a list of area ids.
     */
    fun getLogisticsShopStock(
        context: Context,
        params: MutableMap<String, String?>,
        ids: List<String>,
        resultCallback: HomeCallback<MutableList<DetailNoCacheEntity.ShopStockBean.ShopListBean>>
    ) {
        // Null values become "" as in getShopStock; "areaIds" is written after the copy, so ids
        // replaces any "areaIds" entry in params and goes out as a list, not a string.
        val requestArgs: MutableMap<String, Any> = LinkedHashMap()
        for ((key, value1) in params) {
            requestArgs[key] = value1 ?: ""
        }
        requestArgs["areaIds"] = ids
        HttpClient().postJson()
            .url(ApiUrls.baseUrl() + "nc/products/getShopStock/logistics/v2")
            .jsonBody(requestArgs)
            .tag(context)
            .build()
            .execute(resultCallback)
    }

    fun getStaffModeByLocation(
        context: Context,
        ppid: String,
        lat: String,
        lng: String,
        resultCallback: HomeDataCallback<ProDetailStaffModeBean>
    ) {
        // Looks up staff-mode data for a ppid from coordinates; lat and lng are passed as strings
        // unchanged.
        HttpClient().get()
            .url(ApiUrls.baseUrl() + "nc/products/getStaffMode/v1")
            .addParam("ppid", ppid)
            .addParam("lat", lat)
            .addParam("lng", lng)
            .tag(context)
            .build()
            .execute(resultCallback)
    }

    fun getCostPrice(
        context: Context,
        ppid: String,
        areaId: String,
        resultCallback: HomeDataCallback<ProDetailCostPrice>
    ) {
        // Fetches the cost price for a ppid in one area; the reply is a single ProDetailCostPrice.
        HttpClient().get()
            .url(ApiUrls.baseUrl() + "nc/products/getStaffMode/getCostPrice/v1")
            .addParam("ppid", ppid)
            .addParam("areaId", areaId)
            .tag(context)
            .build()
            .execute(resultCallback)
    }

}
