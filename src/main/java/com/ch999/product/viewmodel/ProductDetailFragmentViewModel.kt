package com.ch999.product.viewmodel

import android.content.Context
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ch999.jiujibase.data.BaseInfo
import com.ch999.jiujibase.data.BaseObserverData
import com.ch999.jiujibase.data.ProductSkusBean
import com.ch999.jiujibase.request.ServiceRequests
import com.ch999.jiujibase.util.ActivityJsonCallback
import com.ch999.product.data.DetailNoCacheEntity
import com.ch999.product.data.DetailStaticEntity
import com.ch999.product.data.ProCityDetailEntity
import com.ch999.product.data.ProDetailGiftStock
import com.ch999.product.data.ProDetailStockStore
import com.ch999.product.data.ProductDetailDetailEntity
import com.ch999.product.data.ProductLiveAddress
import com.ch999.product.data.ProductSpecEntity
import com.ch999.product.data.PromotionCouponBean
import com.ch999.product.data.ShopListData
import com.ch999.product.model.ProductDetailModel
import com.scorpio.baselib.http.callback.CallbackConfig
import okhttp3.Call

/**
 * The product page's data: each request of ProductDetailModel reports through its callback class
 * into one of the LiveData below. Cached answers count only while isCacheEnabled / isActive.
 */
class ProductDetailFragmentViewModel : ViewModel() {
    private val model = ProductDetailModel()
    var isCacheEnabled = true
    var isActive = true
    /** The product the uncached part is wanted for; answers for another one are dropped. */
    var productCode: String = ""

    val cityDetailData = MutableLiveData<BaseObserverData<ProCityDetailEntity>>()
    val couponsChannel = MutableLiveData<Result<List<PromotionCouponBean>>>()
    val detailLiveData = MutableLiveData<ProductDetailDetailEntity>()
    val giftStockLiveData = MutableLiveData<Result<MutableList<ProDetailGiftStock>>>()
    val guessYouLikeData = MutableLiveData<ProCityDetailEntity.GuessYouLike?>()
    val stockExpandLiveData = MutableLiveData<Result<Pair<Int, Boolean>>>()
    val liveAddressLiveData = MutableLiveData<BaseObserverData<ProductLiveAddress>>()
    val noCacheLiveData = MutableLiveData<BaseObserverData<DetailNoCacheEntity>>()
    val provinceResultData = MutableLiveData<Map<String, Any>>()
    val shopListData = MutableLiveData<BaseObserverData<ShopListData>>()
    val productSkusData = MutableLiveData<BaseObserverData<List<ProductSkusBean>>>()
    val staticLiveData = MutableLiveData<BaseObserverData<DetailStaticEntity>>()
    val stockInfoLiveData = MutableLiveData<BaseObserverData<ProDetailStockStore>>()
    val stringResultData = MutableLiveData<BaseObserverData<String>>()

    fun handleNoCache(code: String, entity: DetailNoCacheEntity, fromCache: Boolean) {
        if (code != productCode) return
        entity.isLocalCache = fromCache
        noCacheLiveData.value = BaseObserverData.obtainSuccData(entity, fromCache)
    }

    /** Loads the static part, the uncached part (price, stores) and the city part of a product. */
    fun loadDetail(context: Context, ppid: String, cityId: Int) {
        productCode = ppid
        val position = BaseInfo.getInstance(context).info.lngLatStr
        model.getDetailStatic(context, ppid, "", StaticDetailCallback(context, this, CallbackConfig()))
        model.getDetailNoCache(context, ppid, cityId, "", "", position, "",
            NoCacheDetailCallback(context, this, ppid, CallbackConfig()))
        model.getProductCityDetail(context, ppid, "", "", cityId, "", CityDetailCallback(context, this, CallbackConfig()))
    }

    fun loadIntroduction(context: Context, ppid: String) {
        model.getProductDetailIntroduction(context, ppid, "", BaseInfo.getInstance(context).info.lngLatStr,
            DetailEntityCallback(context, this, CallbackConfig()))
    }

    fun loadGuessYouLike(context: Context, ppid: String, page: Int) {
        model.getGuessYouLike(context, ppid, page, GuessYouLikeDataCallback(context, this, CallbackConfig()))
    }

    /** The coupons of the promotions (ids comma-joined) the price floor offers. */
    fun loadPromotionCoupons(context: Context, promotionIds: String?) {
        model.getPromotionCoupons(context, "v1", promotionIds, CouponCallback(context, this))
    }

    fun loadGiftStock(context: Context, areaId: String) {
        model.getGiftStock(context, areaId, GiftStockCallback(context, this))
    }

    /** Expands a store's stock lines of the product; a failed load collapses it again. */
    fun loadStockInfo(context: Context, ppid: String, store: ProDetailStockStore) {
        store.areaStockExpand = true
        model.getStockDetailByAreaAndPpid(context, ppid, store.areaId, StockInfoCallback(context, store, this))
    }

    fun loadLiveAddress(context: Context, ppid: String) {
        model.getLiveAddress(context, ppid, LiveAddressCallback(context, this, CallbackConfig()))
    }

    /** The stores of a city with the product's stock. */
    fun loadShopList(context: Context, ppid: String, cityId: Int, keywords: String?) {
        model.getShopStock(context, mutableMapOf("ppid" to ppid, "cityId" to if (cityId == 0) "" else cityId.toString()),
            keywords, ShopListCallback(context, this, CallbackConfig()))
    }

    /** Rushes the rush sale's product; the answer (or failure) comes in stringResultData. */
    fun rushBuy(context: Context, rushId: String?) {
        model.rushBuy(context, rushId, "", "", 1, "", StringCallback(context, this))
    }

    /** The area tree for choosing a city; textView and type come back with it. */
    fun loadProvinces(context: Context, textView: TextView, type: Int) {
        ServiceRequests().getAreaTree(context, 1, ProvinceCallback(context, this, textView, type, CallbackConfig()))
    }

    /** The product a spec change leads to (changeSpec). */
    val productSpecData = MutableLiveData<BaseObserverData<ProductSpecEntity>>()

    /** Loads the product's skus (its specs) into productSkusData. */
    fun loadSkus(context: Context, ppid: String, cityId: Int) {
        model.getProductSkus(context, ppid, "", cityId.toString(), SkusCallback(context, this, CallbackConfig()))
    }

    /** Asks which product the chosen spec (a sku's ppid) leads to. */
    fun changeSpec(context: Context, ppid: String) {
        model.changeProductSpec(context, ppid, "", "", object : ActivityJsonCallback<ProductSpecEntity>(context, CallbackConfig()) {
            override fun onError(call: Call, e: Exception, id: Int) {
                productSpecData.value = BaseObserverData.obtainFailData(e.message)
            }

            override fun onSucc(response: Any, extra: String?, extraMsg: String?, id: Int) {
                productSpecData.value = BaseObserverData.obtainSuccData(response as ProductSpecEntity)
            }
        })
    }
}
