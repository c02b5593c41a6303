/*
 * Fetches brand and area data. Brand lists come from two main-API GETs, one filtered by city and
 * one for maintenance brands that carries the device position when known. The province tree is
 * delegated to ServiceRequests. The field Context tags requests, but loadProvinces uses its own
 * Context argument instead.
 */
package com.ch999.product.model;

import android.content.Context;
import android.text.TextUtils;

import com.ch999.commonModel.ProvinceData;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.request.ServiceRequests;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.jiujibase.util.ObjectCallback;
import com.ch999.product.data.BrandsPeirData;
import com.ch999.product.data.ProducListSearchEntity;
import com.scorpio.baselib.http.HttpClient;
import com.scorpio.baselib.http.builder.RequestParamsBuilder;

import java.util.List;

import api.ApiUrls;

public class ProductBrandModel {
    private Context context;

    public ProductBrandModel(Context context) {
        this.context = context;
    }

    /**
     * The cityId is sent as given. Parsing yields a list of BrandsBean.
     */
    public void loadBrandsByCity(String cityId, ActivityJsonCallback<List<ProducListSearchEntity.ModelListBean.BrandsBean>> callback) {
        new HttpClient().get()
                .url(ApiUrls.getMainApiUrl() + "area/getBrands/v1")
                .addParam("cityId", cityId)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * The Context parameter shadows the field, so the area-tree request uses the caller's Context.
     * The literal 1 is passed through to getAreaTree unchanged.
     */
    public void loadProvinces(Context context, ActivityJsonCallback<List<ProvinceData>> callback) {
        new ServiceRequests().getAreaTree(context, 1, callback);
    }

    public void loadMaintenanceBrands(ObjectCallback<BrandsPeirData> callback) {
        // The position parameter is added before tagging and building, so it is part of the built
        // request when it exists.
        addPositionParam(
                new HttpClient().get()
                        .url(ApiUrls.getMainApiUrl() + "brand/maintenance")
        )
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * Returns the same builder. When the stored lng/lat string is null or empty, no position
     * parameter is added at all, rather than an empty one.
     */
    private RequestParamsBuilder addPositionParam(RequestParamsBuilder builder) {
        String lngLatStr = BaseInfo.getInstance(context).getInfo().getLngLatStr();
        if (TextUtils.isEmpty(lngLatStr)) {
            return builder;
        }
        return builder.addParam("position", lngLatStr);
    }
}
