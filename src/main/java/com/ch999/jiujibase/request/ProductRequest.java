/*
 * Sends one GET for the sale status of the given ppids and leaves parsing, errors and results to
 * the caller's ActivityJsonCallback.
 */
package com.ch999.jiujibase.request;

import android.content.Context;

import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.product.data.ProducListSearchEntity;
import com.scorpio.baselib.http.HttpClient;

import java.util.List;

import config.ApiUrls;

/**
 * Product requests shared by the search pages.
 */
public class ProductRequest {

    /** Sale status (stock, price) of the comma-separated ppids. */
    public void getProductStatus(Context context, String ppids,
                                 ActivityJsonCallback<List<ProducListSearchEntity.ProductBean.PorductListEntity.ProductStatusBean>> callback) {
        // ppids goes as a single query parameter, for example "101,102", and the callback receives
        // one status bean per product the server returns.
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "nc/products/getProductStatus/v1")
                .addParam("ppids", ppids)
                .tag(context)
                .build()
                .execute(callback);
    }
}
