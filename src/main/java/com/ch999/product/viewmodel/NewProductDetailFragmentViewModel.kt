package com.ch999.product.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ch999.jiujibase.data.StoreCustomerService
import com.ch999.jiujibase.request.ServiceRequests
import com.ch999.product.data.ProDetailFloorBean
import com.ch999.product.model.ProductDetailModel
import com.scorpio.baselib.http.callback.ResponseConverter

/**
 * The newer product page's floors: the guess-you-like floors (Pair(isOver, floors), null after a
 * failed page) and the store's customer service of the current product.
 */
class NewProductDetailFragmentViewModel : ViewModel() {
    private val model = ProductDetailModel()
    private var productId = ""
    private val guessYouLikeLiveData = MutableLiveData<Pair<Boolean, List<ProDetailFloorBean>>?>()
    private val storeServiceLiveData = MutableLiveData<Result<StoreCustomerService>>()

    fun getGuessYouLikeLiveData() = guessYouLikeLiveData

    fun getStoreServiceLiveData() = storeServiceLiveData

    fun getProductId() = productId

    fun loadGuessYouLike(context: Context, ppid: String, page: Int) {
        productId = ppid
        model.getGuessYouLike(context, ppid, page, GuessYouLikeCallback(context, this, ResponseConverter()))
    }

    /** The customer-service staff of a store (areaId) for a product; answers for an earlier product are dropped. */
    fun loadStoreService(context: Context, ppid: String, areaId: String) {
        productId = ppid
        ServiceRequests().listSpecialUsers(areaId, StoreServiceCallback(context, this, ppid))
    }
}
