/*
 * Keeps the compared ppids and makes two requests for them: the product list through the search
 * model, and the parameter groups from the compareParams endpoint. Each result goes to its own
 * LiveData. Both requests send the whole accumulated ppid set, so adding a product re-requests
 * everything. When either request fails, its exception message goes into error.
 */
package com.ch999.product.compare.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.ch999.jiujibase.util.ActivityJsonCallback
import api.ApiUrls
import com.ch999.product.compare.model.data.ProductCompareProductParamGroupData
import com.ch999.product.data.ProducListSearchEntity.ProductBean.PorductListEntity
import com.ch999.product.model.ProductSearchModel
import com.google.gson.Gson
import com.scorpio.baselib.http.HttpClient
import com.scorpio.baselib.http.callback.GenericsSerializer
import okhttp3.Call

/** The compared products (loaded by their ppids), their parameter groups and the picker's requests. */
class ProductCompareViewModel : BaseProductCompareViewModel() {
    /**
     * Insertion-ordered and free of duplicates, so a ppid that is added again keeps its first
     * place and both requests list the ppids in a stable order.
     */
    private val ppids = LinkedHashSet<String>()
    val products = MutableLiveData<List<PorductListEntity>>()
    val groups = MutableLiveData<List<ProductCompareProductParamGroupData>>()
    val error = MutableLiveData<String>()

    /** Loads the products of the comma-separated ids. */
    fun load(context: Context, ids: String) {
        // Example: the ids " 12, ,34,12" add 12 and 34; the empty piece is dropped and 12 is kept
        // once.
        ids.split(",").map { it.trim() }.filter { it.isNotEmpty() }.forEach { ppids.add(it) }
        ProductSearchModel(context).requestProducts(ppids.joinToString(","),
            object : ActivityJsonCallback<ArrayList<PorductListEntity>>(context, GenericsSerializer()) {
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    error.value = e?.message
                }

                @Suppress("UNCHECKED_CAST")
                override fun onSucc(o: Any?, s: String?, s1: String?, id: Int) {
                    products.value = o as List<PorductListEntity>
                }
            })
        HttpClient().get()
            .url(ApiUrls.getBaseUrl() + "/web/api/cc/products/compareParams/v1")
            .addParam("ppids", ppids.joinToString(","))
            .tag(context)
            .build()
            .execute(object : ActivityJsonCallback<String>(context, GenericsSerializer()) {
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    error.value = e?.message
                }

                override fun onSucc(o: Any?, s: String?, s1: String?, id: Int) {
                    // The answer body is read as a JSON array of parameter groups and stored as a
                    // list.
                    groups.value = Gson().fromJson(o as String, Array<ProductCompareProductParamGroupData>::class.java).toList()
                }
            })
    }

    fun add(context: Context, newPpids: List<String>) {
        load(context, newPpids.joinToString(","))
        // This is set after load has merged the new ppids, so it holds the new total count, not
        // the number just added; adding 2 new ppids to 3 gives 5.
        tabAdded.value = ppids.size
    }

    fun requestAdd() {
        showDialog.value = true
    }
}
