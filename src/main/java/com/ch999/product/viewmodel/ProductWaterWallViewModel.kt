/*
 * Backs a product waterfall screen. Each public method forwards a request to a lazily created
 * ProductDetailModel and publishes the success or failure into its own LiveData for the UI to
 * observe. Callbacks use ActivityJsonCallback with a ResponseParser, and each success handler
 * casts the response to the type its request expects. Paging lives in curPage, which only a
 * successful waterfall load updates, so loadMore builds on the last confirmed page.
 */
package com.ch999.product.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alibaba.fastjson.JSON
import com.ch999.commonUI.DensityUtil
import com.ch999.jiujibase.data.BaseObserverData
import com.ch999.jiujibase.model.DialogBean
import com.ch999.jiujibase.util.ActivityJsonCallback
import com.ch999.lib.statistics.StatisticsApi
import com.ch999.product.data.ProductCollectResultBean
import com.ch999.product.data.ProductWaterFallBean
import com.ch999.product.data.ProductWaterFallResult
import com.ch999.product.model.ProductDetailModel
import com.google.gson.Gson
import com.scorpio.baselib.http.callback.ResponseParser
import okhttp3.Call

class ProductWaterWallViewModel : ViewModel() {

    private val detailModel: ProductDetailModel by lazy {
        ProductDetailModel()
    }

    val resultWaterfall = MutableLiveData<BaseObserverData<List<ProductWaterFallBean>>>()
    val resultCollect = MutableLiveData<BaseObserverData<ProductCollectResultBean>>()
    val resultAddToCart = MutableLiveData<BaseObserverData<Any>>()
    val resultBuyNow = MutableLiveData<BaseObserverData<Pair<String, String>>>()

    /**
     * Last page number confirmed by the server; it stays 1 until a waterfall load succeeds, and
     * failed loads leave it unchanged.
     */
    var curPage = 1
        private set

    // Shows the message of the "dialog" object carried in the response extra, if it has one.
    private fun showDialogFromJson(context: Context, json: String?) {
        // Any exception here is caught and only printed, for example a missing "dialog" key or a
        // null parse result. This means buyNow still publishes its success result.
        try {
            val obj = JSON.parseObject(json)
            val dialogJson = obj.getString("dialog")
            val dialogBean = Gson().fromJson(dialogJson, DialogBean::class.java)
            if (!dialogBean.message.isNullOrEmpty()) {
                DensityUtil.showMessage(context, dialogBean.message)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun addToCart(context: Context, ppid: String) {
        detailModel.buyBasket(
            context,
            ppid,
            "",
            "",
            "",
            1,
            "",
            "",
            0,
            "",
            "",
            object : ActivityJsonCallback<String>(context, ResponseParser()) {
                override fun onSucc(response: Any, extra: String?, extraMsg: String?, id: Int) {
                    resultAddToCart.value = BaseObserverData.obtainSuccMsg("加入购物车成功")
                }

                override fun onError(call: Call, e: Exception, id: Int) {
                    resultAddToCart.value = BaseObserverData.obtainFailData(e.message)
                }
            }
        )
        // The event is reported as soon as the request is issued, before its outcome is known, so
        // it is sent even when adding to the cart fails.
        StatisticsApi.reportEvent("cartProduct", ppid, "商品加购", true, linkedMapOf<String, String?>("tag" to "productWaterfall"))
    }

    fun buyNow(context: Context, item: ProductWaterFallBean) {
        // For items with isDajiangProduct set, 119 is passed instead of 0 and the result is tagged
        // "daJiang" rather than "cart", so observers can route the two kinds differently.
        detailModel.buyDirect(
            context,
            item.getPpid(),
            "",
            "",
            "",
            1,
            "",
            "",
            null,
            "",
            if (item.isDajiangProduct) 119 else 0,
            "",
            "",
            "",
            object : ActivityJsonCallback<String>(context, ResponseParser()) {
                override fun onSucc(response: Any, extra: String?, extraMsg: String?, id: Int) {
                    showDialogFromJson(context, extra)
                    // The success pair holds the raw response string and the route tag. The
                    // callback extra is attached as well, so the observer can read it.
                    resultBuyNow.value = BaseObserverData.obtainSuccData(
                        Pair(
                            response as String,
                            if (item.isDajiangProduct) "daJiang" else "cart"
                        )
                    ).apply {
                        this.extra = extra
                    }
                }

                override fun onError(call: Call, e: Exception, id: Int) {
                    // The callback's extraData is copied to a local first, because inside apply
                    // the name extra refers to the BaseObserverData field.
                    val callbackExtra = extraData
                    resultBuyNow.value = BaseObserverData.obtainFailData<Pair<String, String>>(e.message)
                        .apply { extra = callbackExtra }
                }
            }
        )
    }

    fun collectProduct(context: Context, ppid: String) {
        detailModel.collectProducts(context, ppid, object :
            ActivityJsonCallback<ProductCollectResultBean>(context, ResponseParser()) {
            override fun onSucc(response: Any, extra: String?, extraMsg: String?, id: Int) {
                (response as ProductCollectResultBean).run {
                    // The requested ppid is stamped onto the result so observers can tell which
                    // product the collect response belongs to.
                    localPPid = ppid
                    resultCollect.value = BaseObserverData.obtainSuccData(this).apply {
                        this.msg = extraMsg
                    }
                }
            }

            override fun onError(call: Call, e: Exception, id: Int) {
                resultCollect.value = BaseObserverData.obtainFailData<ProductCollectResultBean>(e.message)
            }
        })
    }

    fun loadWaterfall(context: Context, ppid: String, loadMore: Boolean = false) {
        // A fresh load always asks for page 1, while loadMore asks for curPage + 1; for example,
        // after page 2 has loaded, it requests page 3.
        detailModel.getWaterfallProducts(
            context,
            ppid,
            if (loadMore) curPage + 1 else 1,
            object : ActivityJsonCallback<ProductWaterFallResult>(context, ResponseParser()) {
                override fun onSucc(response: Any, extra: String?, extraMsg: String?, id: Int) {
                    (response as ProductWaterFallResult).run {
                        // curPage takes the server's current value rather than the requested
                        // number, which keeps later loadMore requests in step with the server.
                        curPage = current
                        resultWaterfall.value = BaseObserverData.obtainSuccData(records)
                    }
                }

                override fun onError(call: Call, e: Exception, id: Int) {
                    // Failure leaves curPage untouched, so retrying loadMore requests the same
                    // page again.
                    resultWaterfall.value = BaseObserverData.obtainFailData<List<ProductWaterFallBean>>(e.message)
                }
            }
        )
    }
}
