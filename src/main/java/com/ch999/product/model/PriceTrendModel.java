/*
 * Requests a product's price-trend data by ppid from the main API, tagging the call with the
 * Context given at construction.
 */
package com.ch999.product.model;

import android.content.Context;

import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.product.data.ProductPriceTrendEntity;
import com.scorpio.baselib.http.HttpClient;

import api.ApiUrls;

public class PriceTrendModel {
    /**
     * Used only as the request tag, so it should be the screen that owns the request.
     */
    private Context context;

    public PriceTrendModel(Context context) {
        this.context = context;
    }

    public void loadPriceTrend(String ppidStr, ActivityJsonCallback<ProductPriceTrendEntity> callback) {
        new HttpClient().get()
                .url(ApiUrls.getMainApiUrl() + "cc/products/productPriceTrend/v1")
                .addParam("ppid", ppidStr)
                .tag(context)
                .build()
                .execute(callback);
    }
}
