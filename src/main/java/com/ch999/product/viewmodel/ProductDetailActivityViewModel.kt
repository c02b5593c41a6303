/*
 * Product detail screen logic that turns network requests into LiveData results for the UI to
 * observe. Most methods create a RequestTag and pass a callback to ProductDetailModel,
 * ServiceRequests or CommonRepository. That callback wraps the outcome in a BaseObserverData
 * success or failure and assigns it to one MutableLiveData per feature, so each stream holds only
 * its latest result. The model and repository are created lazily and shared by every call on this
 * instance, and the methods need no particular call order. Two methods post nothing:
 * loadDistributionStore ignores its outcome, and checkPurchaseRestriction sets a failure without
 * any request.
 */
package com.ch999.product.viewmodel

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.ch999.jiujibase.data.BaseInfo
import com.ch999.jiujibase.data.BaseObserverData
import com.ch999.jiujibase.data.DiyBasketData
import com.ch999.jiujibase.model.DialogBean
import com.ch999.jiujibase.model.PurchaseRestrictionInspectionProductBean
import com.ch999.jiujibase.model.PurchaseRestrictionInspectionResultBean
import com.ch999.jiujibase.request.CommonRepository
import com.ch999.jiujibase.request.ServiceRequests
import com.ch999.jiujibase.util.ActivityJsonCallback
import com.ch999.jiujibase.util.LoginAwareJsonCallback
import com.ch999.jiujibase.util.ObjectCallback
import com.ch999.lib.statistics.StatisticsApi
import com.ch999.lib.statistics.StatisticsCallback
import com.ch999.product.data.DepositRemindBean
import com.ch999.product.data.ProCityDetailEntity
import com.ch999.product.data.ProDetailFloorBean
import com.ch999.product.data.ProDetailFloorType
import com.ch999.product.data.ProductCollectResultBean
import com.ch999.product.data.ProductRecommendCoupon
import com.ch999.product.model.ProductDetailModel
import com.scorpio.baselib.http.callback.RequestTag
import jsonutil.JsonUtils
import okhttp3.Call

class ProductDetailActivityViewModel : ViewModel() {

    /**
     * Built on first use and then reused by every request method that goes through the model.
     */
    private val model: ProductDetailModel  by lazy { ProductDetailModel() }

    /**
     * Only loadDiyBasketCount uses this, so the repository exists only after that method has run.
     */
    private val commonRepository: CommonRepository by lazy { CommonRepository() }
    /**
     * Collect results; on success the msg field carries the server's extraMsg, not only the parsed
     * bean.
     */
    val resultCollect = MutableLiveData<BaseObserverData<ProductCollectResultBean>>()
    // 立即购买
    val resultBuyNow = MutableLiveData<BaseObserverData<String>>()
    // 加入购物车
    val resultAddCart = MutableLiveData<BaseObserverData<String>>()
    // 定金提醒
    val resultDepositRemind = MutableLiveData<BaseObserverData<DepositRemindBean>>()
    // 秒杀校验
    val resultRushSaleRecord = MutableLiveData<BaseObserverData<Any>>()
    /**
     * Success data is the raw response converted with toString, with no parsing into a bean.
     */
    val resultYunwuCustomer = MutableLiveData<BaseObserverData<String>>()
    // 买取比校验
    val resultPurchaseRestrictionInspection = MutableLiveData<BaseObserverData<PurchaseRestrictionInspectionResultBean>>()

    // 优惠推荐券
    val resultRecommendCoupon = MutableLiveData<BaseObserverData<ProductRecommendCoupon>>()
    // 领券ID
    val resultGetCouponCode = MutableLiveData<BaseObserverData<String>>()

    // 购物车数量
    val diyBasketCountResult = MutableLiveData<BaseObserverData<DiyBasketData>>()

    //推荐商品
    val recommendWaterfall: MutableLiveData<Pair<Boolean, List<ProDetailFloorBean>>?> =
        MutableLiveData()


    /**
     * Posts either the parsed deposit reminder or a failure holding the exception message to
     * resultDepositRemind.
     */
    fun loadDepositRemind(context: Context, ppid: String?) {
        val tag = RequestTag()
        model.addDepositRemind(context, ppid, object : ActivityJsonCallback<DepositRemindBean>(context, tag) {
            override fun onError(call: Call, e: Exception, id: Int) {
                resultDepositRemind.value = BaseObserverData.obtainFailData(e.message)
            }

            override fun onSucc(
                response: Any,
                extra: String?,
                extraMsg: String?,
                id: Int
            ) {
                // The cast assumes the callback parsed the body as DepositRemindBean, as its type
                // argument asks.
                resultDepositRemind.value = BaseObserverData.obtainSuccData(response as DepositRemindBean)
            }
        })
    }

    // 加入购物车
    fun addToCart(
        context: Context, ppid: String?, ppidInGroup: String?,
        pririlixServices: String?, diy: String?, count: Int, gift: String?,
        supplementOption: String?, couponCode: String?, sourceType: Int,
        groupBuyId: String?
    ) {
        val tag = RequestTag()
        // Arguments are positional, and sourceType comes ahead of couponCode here, unlike this
        // method's own parameter order.
        model.buyBasket(
            context,
            ppid,
            ppidInGroup,
            pririlixServices,
            diy,
            count,
            gift,
            supplementOption,
            sourceType,
            couponCode,
            groupBuyId,
            object : ActivityJsonCallback<String>(context, tag) {
                override fun onError(call: Call, e: Exception, id: Int) {
                    // A failure still carries the callback's extraData, and id is set to
                    // sourceType so the observer can tell which entry point started the add.
                    resultAddCart.value =
                        BaseObserverData.obtainFailData<String>(e.message).also {
                            it.extra = extraData
                            it.id = sourceType
                        }
                }

                override fun onSucc(response: Any, extra: String?, extraMsg: String?, id: Int) {
                    // The message starts as the response string but is then replaced by extraMsg,
                    // and data holds the response as well. id is sourceType rather than the
                    // callback's id, so an add from sourceType 2 posts id 2 whatever the request
                    // id was.
                    resultAddCart.value = BaseObserverData.obtainSuccMsg<String>(response as String).also {
                        it.extra = extra
                        it.msg = extraMsg
                        it.id = sourceType
                        it.data = response
                    }
                }
            }
        )

        // Runs unconditionally once buyBasket returns, so the add-to-cart event is recorded
        // whether the request later succeeds or fails.
        StatisticsApi.trackEvent(
            "cartProduct",
            ppid,
            "商品加购",
            true,
            object : StatisticsCallback(ppidInGroup) {})
    }

    // 立即购买
    fun buyNow(
        context: Context, ppid: String?, ppidInGroup: String?,
        pririlixServices: String?, diy: String?, count: Int, gift: String?,
        supplementOption: String?, selectRecover: Boolean?, couponCode: String?,
        sourceType: Int, groupBuyId: String?, referrer: String?,
        recommendAreaId: String?
    ) {
        val tag = RequestTag()
        model.buyDirect(
            context, ppid, ppidInGroup,
            pririlixServices, diy, count,
            gift, supplementOption, selectRecover,
            couponCode, sourceType, groupBuyId,
            referrer, recommendAreaId,
            object : ActivityJsonCallback<String>(context, tag) {
                override fun onError(call: Call, e: Exception, id: Int) {
                    // Unlike addToCart, the failure keeps only extraData and sets no id.
                    resultBuyNow.value = BaseObserverData.obtainFailData<String>(e.message).also {
                        it.extra = extraData
                    }
                }

                override fun onSucc(response: Any, extra: String?, extraMsg: String?, id: Int) {
                    // The toast from the extra JSON is shown before the result is posted, so it
                    // appears before observers react to the purchase.
                    showDialogFromJson(extra)
                    resultBuyNow.value = BaseObserverData.obtainSuccMsg<String>(response as String).also {
                        it.extra = extra
                    }
                }
            },
        )
    }

    // 记录门店信息
    fun loadDistributionStore(
        context: Context,
        distribution: Int,
        addressId: String,
        storeId: String
    ) {
        val tag = RequestTag()
        // Records the chosen delivery mode, address and store. Both callbacks are empty, so no
        // LiveData changes and errors pass silently here.
        model.changeOrderHabit(
            context, distribution, addressId, storeId,
            object : ActivityJsonCallback<String>(context, tag) {
                override fun onError(call: Call, e: Exception, id: Int) {}
                override fun onSucc(response: Any, extra: String?, extraMsg: String?, id: Int) {}
            }
        )
    }

    // 收藏商品
    fun collectProduct(context: Context, ppid: String?) {
        val tag = RequestTag()
        model.collectProducts(context, ppid, object : ActivityJsonCallback<ProductCollectResultBean>(context, tag) {
            override fun onError(call: Call, e: Exception, id: Int) {
                resultCollect.value = BaseObserverData.obtainFailData(e.message)
            }

            override fun onSucc(response: Any, extra: String?, extraMsg: String?, id: Int) {
                // extraMsg is attached so the UI can show the server's own wording for collect or
                // uncollect.
                resultCollect.value = BaseObserverData.obtainSuccData(response as ProductCollectResultBean).also {
                    it.msg = extraMsg
                }
            }
        })
    }


    /**
     * Parses the extra JSON, reads its "dialog" field as a DialogBean and shows that bean's
     * message as a short toast. Nothing is shown when the bean cannot be built or its message is
     * empty.
     */
    private fun showDialogFromJson(json: String?) {
        val extralJson = JSON.parseObject(json)
        val dialogData = extralJson.getString("dialog")
        val dialogBean = JsonUtils.fromJson(dialogData, DialogBean::class.java)
        val message = dialogBean?.message
        if (dialogBean != null && !TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message)
        }
    }

    fun getCouponCode(context: Context, ruleCode: String?) {
        // A fresh ServiceRequests is created on each call instead of using a shared field.
        val serviceRequests = ServiceRequests()

        val tag = RequestTag()
        serviceRequests.getCouponCode(context, ruleCode, object : ActivityJsonCallback<String?>(context, tag) {
            override fun onError(call: Call, e: Exception, id: Int) {
                resultGetCouponCode.value = BaseObserverData.obtainFailData(e.message)
            }

            override fun onSucc(response: Any, extra: String?, extraMsg: String?, id: Int) {
                // The coupon code comes from the extra string rather than the response body.
                resultGetCouponCode.value = BaseObserverData.obtainSuccData(extra)
            }
        })
    }


    fun loadDiyBasketCount(context: Context) {
        // The repository writes its result straight into diyBasketCountResult, so this method
        // builds no callback of its own.
        commonRepository.getDiyBasketCount(
            context,
            diyBasketCountResult
        )
    }

    // 获取优惠券推荐
    fun loadRecommendCoupon(context: Context, cid: Int) {
        // Sends the category id together with the stored longitude and latitude string from
        // BaseInfo. ObjectCallback delivers an already typed ProductRecommendCoupon, so no cast is
        // needed.
        model.getRecommendCoupon(
            context,
            cid,
            BaseInfo.getInstance(context).info.lngLatStr,
            object : ObjectCallback<ProductRecommendCoupon>(context) {
                override fun onSucc(
                    response: ProductRecommendCoupon,
                    extra: String?,
                    extraMsg: String?,
                    id: Int
                ) {
                    resultRecommendCoupon.value = BaseObserverData.obtainSuccData(response)
                }

                override fun onError(call: Call, e: Exception, id: Int) {
                    resultRecommendCoupon.value = BaseObserverData.obtainFailData(e.message)
                }
            }
        )
    }

    // 获取推荐商品
    fun loadRecommendPro(context: Context, ppid: String, page: Int) {
        val tag = RequestTag()
        model.getGuessYouLike(context, ppid, page, object : ActivityJsonCallback<ProCityDetailEntity.GuessYouLike>(context, tag) {

            override fun onError(call: Call, e: Exception, id: Int) {
                // Failure is posted as null rather than as a failure wrapper, so observers must
                // treat null as the error case.
                recommendWaterfall.value = null
            }

            override fun onSucc(
                response: Any,
                extra: String?,
                extraMsg: String?,
                id: Int
            ) {
                val result = response as ProCityDetailEntity.GuessYouLike
                // The first value is the isOver flag from the response, and each item is wrapped
                // as a waterfall floor. A page of 3 items gives 3 ProDetailFloorBean entries of
                // type FLOOR_WATERFALL.
                recommendWaterfall.value = Pair(result.isOver, result.list.map {
                    ProDetailFloorBean(ProDetailFloorType.FLOOR_WATERFALL.value, it)
                })
            }
        })
    }

    // 秒杀校验
    fun queryRushSaleRecord(context: Context, qid: String?, pririlixServices: String?) {
        val tag = RequestTag()
        // Uses LoginAwareJsonCallback instead of ActivityJsonCallback. On success the response's
        // toString goes into the message, and no typed data is set.
        model.rushSaleCheck(context, qid, pririlixServices, object : LoginAwareJsonCallback<String>(context, tag) {
            override fun onError(call: Call, e: Exception, id: Int) {
                resultRushSaleRecord.value = BaseObserverData.obtainFailData(e.message)
            }

            override fun onSucc(response: Any, extra: String?, extraMsg: String?, id: Int) {
                resultRushSaleRecord.value = BaseObserverData.obtainSuccMsg(response.toString())
            }
        })
    }

    // 不发起请求，直接返回空的失败结果
    fun checkPurchaseRestriction(
        context: Context?, ids: List<Int?>?,
        productList: List<PurchaseRestrictionInspectionProductBean?>?
    ) {
        // Every parameter is ignored, and each call posts a new failure with an empty message, so
        // observers run on every call.
        resultPurchaseRestrictionInspection.value = BaseObserverData.obtainFailData("")
    }


    fun fetchYunwuCustomer(context: Context, ppid: String?) {
        val tag = RequestTag()
        // Both outcomes go to resultYunwuCustomer, with the exception message on failure and the
        // response's string form on success.
        model.getYunWuCustomerService(context, ppid, object : ActivityJsonCallback<String>(context, tag) {
            override fun onError(call: Call, e: Exception, id: Int) {
                resultYunwuCustomer.value = BaseObserverData.obtainFailData(e.message)
            }

            override fun onSucc(response: Any, extra: String?, extraMsg: String?, id: Int) {
                resultYunwuCustomer.value = BaseObserverData.obtainSuccData(response.toString())
            }
        })
    }
}
