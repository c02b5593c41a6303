/*
 * Writes a store customer-service result to the view model as a Result, success or failure, only
 * when the product id captured at construction still equals the model's current product id.
 */
package com.ch999.product.viewmodel

import android.content.Context
import com.ch999.jiujibase.data.StoreCustomerService
import com.ch999.jiujibase.util.ObjectCallback
import okhttp3.Call

class StoreServiceCallback(
    context: Context,
    private val model: NewProductDetailFragmentViewModel,
    private val productId: String
) : ObjectCallback<StoreCustomerService>(context) {

    override fun onSucc(response: StoreCustomerService, extra: String?, extraMsg: String?, id: Int) {
        // Drop responses for a product that is no longer the current one
        if (model.getProductId() != productId) {
            return
        }
        model.getStoreServiceLiveData().value = Result.success(response)
    }

    override fun onError(call: Call, e: Exception, id: Int) {
        // This is the same guard as in onSucc, so a late failure cannot overwrite the result for a
        // newer product.
        if (model.getProductId() != productId) {
            return
        }
        model.getStoreServiceLiveData().value = Result.failure(e)
    }
}
