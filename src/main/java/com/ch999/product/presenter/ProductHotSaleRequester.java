/*
 * Builds two GET requests against the base URL from ApiHost and runs them with the caller's
 * callback, without parsing anything itself. Each request is tagged with the Context passed in.
 */
package com.ch999.product.presenter;

import android.content.Context;

import api.ApiHost;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.product.data.ProductCategoryHotSaleEntity;
import com.ch999.product.data.SpecialSale;
import com.scorpio.baselib.http.HttpClient;

import java.util.List;

public class ProductHotSaleRequester {
    /**
     * parentDiyId and cName are added to the query as given, and the caller's callback receives
     * the hot-product list.
     */
    public void loadHotProducts(Context activity, String parentDiyId, String cName, ActivityJsonCallback<List<ProductCategoryHotSaleEntity>> callback) {
        new HttpClient().get()
                .url(ApiHost.getBaseUrl() + "/web/api/category_diy/hot_product/diy_hot_confg/v1")
                .param("parentDiyId", parentDiyId)
                .param("cName", cName)
                .tag(activity)
                .build()
                .execute(callback);
    }

    public void loadSpecialSale(Context activity, ActivityJsonCallback<SpecialSale> callback) {
        new HttpClient().get()
                .url(ApiHost.getBaseUrl() + "/web/api/bargain/getSpecialSale/v1")
                .tag(activity)
                .build()
                .execute(callback);
    }
}
