/*
 * Fetches category data for the category contract. Both methods issue a parameterless GET and hand
 * the parsed reply to the callback, tagged with the caller's Context.
 */
package com.ch999.product.model;

import android.content.Context;

import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.product.data.ProductCategoryEntity;
import com.scorpio.baselib.http.HttpClient;

import java.util.List;

import api.ApiUrls;
import app.product.CategoryContract;

public class CategoryModel implements CategoryContract.CategoryModel {

    @Override
    public void requestCategories(Context context, ActivityJsonCallback<List<ProductCategoryEntity>> callback) {
        // Unlike the main-API models, this path begins with a slash because it is appended to the
        // base URL. Dropping the slash would join the path onto the host name.
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "/web/api/products/category/v3")
                .tag(context)
                .build()
                .execute(callback);
    }

    @Override
    public void requestChildCategory(Context context, ActivityJsonCallback<ProductCategoryEntity.ProductChildEntity> callback) {
        // Returns a single ProductChildEntity, not a list, from the common-use category endpoint.
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "/web/api/nc/category/commonUse/v1")
                .tag(context)
                .build()
                .execute(callback);
    }
}
