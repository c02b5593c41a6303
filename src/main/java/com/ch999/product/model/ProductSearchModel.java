/*
 * Implements the search contract's model. Each request method builds one HTTP call, or delegates
 * to ProductRequest for product status, and passes the parsed reply to the caller's callback,
 * tagged with the Context given at construction. The main search endpoint is fixed when the model
 * is built, taken either from a stored preference or from a default path. requestSearchProducts
 * merges the caller's filter map, a ProSearchFilterBean, paging and location into that one query.
 * Several calls attach the device's lng/lat string as position, and some do so only when location
 * is available.
 */
package com.ch999.product.model;

import android.content.Context;
import android.text.TextUtils;

import com.ch999.jiujibase.RxTools.location.LocationManager2;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.request.ProductRequest;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.jiujibase.util.ObjectCallback;
import com.ch999.product.data.GiftEntity;
import com.ch999.product.data.ProSearchFilterBean;
import com.ch999.product.data.ProducListSearchEntity;
import com.ch999.product.data.ProductImageMarkBean;
import com.ch999.product.data.ProductSearchTopAdBean;
import com.ch999.product.data.SearchAdvertiseBean;
import com.ch999.product.data.SpaciaPriceEntity;
import com.ch999.product.data.StockShopBean;
import com.scorpio.baselib.http.HttpClient;
import com.scorpio.mylib.Tools.StringUtil;

import config.AgreementPreferences;

import app.product.ProductSearchContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import api.ApiUrls;

public class ProductSearchModel implements ProductSearchContract.SearchModel {
    private final Context context;
    /**
     * Created in the constructor and used only by requestProductStatus.
     */
    private ProductRequest request;
    /**
     * Read once here, so a later change to the KEY_SEARCH_API preference affects only models built
     * after it.
     */
    private String apiUrl;

    public ProductSearchModel(Context context) {
        request = new ProductRequest();
        this.context = context;
        // A stored value is treated as a path and appended to the base URL. An empty string, the
        // default, selects the built-in search path.
        String searchApi = AgreementPreferences.getString("KEY_SEARCH_API", "");
        if (TextUtils.isEmpty(searchApi)) {
            apiUrl = ApiUrls.getBaseUrl() + "/web/api/products/search/v1";
        } else {
            apiUrl = ApiUrls.getBaseUrl() + searchApi;
        }
    }

    /**
     * searchKey is sent as searchType and the category id as an integer cid.
     */
    @Override
    public void requestPageCount(String searchKey, int categoryId, ActivityJsonCallback<Integer> callback) {
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "/web/api/sc/category/search/mapping/v1")
                .addParam("searchType", searchKey)
                .addIntParam("cid", categoryId)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * The productId argument is sent under the name salfGoodIds.
     */
    @Override
    public void requestImageMarks(String productId, ActivityJsonCallback<ArrayList<ProductImageMarkBean>> callback) {
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "/web/api/salfGoods/getProductImageMark/v1")
                .addParam("salfGoodIds", productId)
                .tag(context)
                .build()
                .execute(callback);
    }

    @Override
    public void requestTopAd(String keyword, ActivityJsonCallback<ProductSearchTopAdBean> callback) {
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "/web/api/search/getSearchTopAd")
                .addParam("keyword", keyword)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * Goes through ProductRequest rather than HttpClient, passing the stored Context along.
     */
    @Override
    public void requestProductStatus(String productId, ActivityJsonCallback<List<ProducListSearchEntity.ProductBean.PorductListEntity.ProductStatusBean>> callback) {
        request.getProductStatus(context, productId, callback);
    }

    @Override
    public void requestAdvertises(String keyword, ActivityJsonCallback<List<SearchAdvertiseBean>> callback) {
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "/web/api/search/getSearchAdvertise/v1")
                .addParam("keyword", keyword)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * When LocationManager2 reports no usable location, position is sent as an empty string
     * instead of being omitted. "data" carries the current time in milliseconds.
     */
    @Override
    public void requestSpecialPrices(String pids, ActivityJsonCallback<ArrayList<SpaciaPriceEntity>> callback) {
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "/web/api/nc/products/getSpecialPrice/v1")
                .addParam("ppids", pids)
                .addParam("position", LocationManager2.isLocationAvailable(context) ? BaseInfo.getInstance(context).getInfo().getLngLatStr() : "")
                .addParam("data", System.currentTimeMillis() + "")
                .tag(context)
                .build()
                .execute(callback);
    }

    @Override
    public void requestSearchProducts(String searchKey, String keyword,
                                      String categoryId, int queryPage, ProSearchFilterBean filterBean,
                                      HashMap<String, String> map, boolean screeningAct, String params,
                                      ObjectCallback<ProducListSearchEntity> callback) {
        // The caller's map is copied into a fresh map, so the puts below never change it. A null
        // map simply starts the copy empty.
        HashMap<String, String> filterMap = new HashMap<>();
        if (map != null) {
            filterMap.putAll(map);
        }

        if (filterBean != null) {
            if (!StringUtil.isEmpty(filterBean.getPpid())) {
                filterMap.put("ppid", filterBean.getPpid());
            }
            // Joins the hspid list with commas: ["12","34"] builds "12,34," and the final comma is
            // then removed, giving "12,34". A null or empty list sends no hspid.
            if (filterBean.getHspid() != null && !filterBean.getHspid().isEmpty()) {
                StringBuilder builder = new StringBuilder();
                for (String id : filterBean.getHspid()) {
                    builder.append(id).append(",");
                }
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }
                filterMap.put("hspid", builder.toString());
            }
            // Zero means no sub-category, so subCategoryIds is sent only for a non-zero id.
            if (filterBean.getSubCategoryId() != 0) {
                filterMap.put("subCategoryIds", String.valueOf(filterBean.getSubCategoryId()));
            }
            if (!StringUtil.isEmpty(filterBean.getCityId())) {
                filterMap.put("cityId", filterBean.getCityId());
            }
            if (!StringUtil.isEmpty(filterBean.getStockId())) {
                filterMap.put("stockId", filterBean.getStockId());
            }
            // Once a filter bean is present, inStock and searchType are always put, even when they
            // match the defaults, and they overwrite any same-named entries from the caller's map.
            filterMap.put("inStock", filterBean.getInStock() + "");
            filterMap.put("searchType", filterBean.getSearchType());
        }

        // A non-empty params string becomes shopId and replaces any shopId already in the map.
        if (!TextUtils.isEmpty(params)) {
            filterMap.put("shopId", params);
        }

        // Caching is turned off for search so each page is fetched fresh. position here is always
        // the stored lng/lat string, with no location-availability check.
        new HttpClient().get()
                .url(apiUrl)
                .setCache(false)
                .addParams(filterMap)
                .addParam("coll", searchKey)
                .addParam("keyword", keyword)
                .addParam("productId", categoryId)
                .addIntParam("page", queryPage)
                .addIntParam("screeningAct", screeningAct ? 1 : 0)
                .addParam("position", BaseInfo.getInstance(context).getInfo().getLngLatStr())
                .tag(context)
                .build()
                .execute(callback);
    }

    @Override
    public void requestSuggestions(ActivityJsonCallback<String> callback) {
        // A POST with no parameters to the endpoint that clears the selected shop. The reply is
        // passed back as a string.
        new HttpClient().post()
                .url(ApiUrls.getBaseUrl() + "/web/api/nc/products/clearSelectedShop/v1")
                .tag(context)
                .build()
                .execute(callback);
    }

    @Override
    public void requestGift(String word, ActivityJsonCallback<GiftEntity> callback) {
        // Goes to the legacy UserHandler.ashx handler, with act set to loadSearchGift and the term
        // sent as word.
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "/app/3_0/UserHandler.ashx")
                .addParam("act", "loadSearchGift")
                .addParam("word", word)
                .tag(context)
                .build()
                .execute(callback);
    }

    @Override
    public void requestStock(String productIds, String categoryId,
                             ActivityJsonCallback<StockShopBean> callback) {
        // The categoryId argument is sent as shopId. Position follows the same availability rule
        // as requestSpecialPrices.
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "/web/api/nc/products/getStockShop/v1")
                .addParam("ppids", productIds)
                .addParam("shopId", categoryId)
                .addParam("position", LocationManager2.isLocationAvailable(context) ? BaseInfo.getInstance(context).getInfo().getLngLatStr() : "")
                .tag(context)
                .build()
                .execute(callback);
    }

    @Override
    public void requestProducts(String idStr, ActivityJsonCallback<ArrayList<ProducListSearchEntity.ProductBean.PorductListEntity>> callback) {
        // idStr is passed through as ids unchanged. The server's not-cached search endpoint
        // returns the full product entries.
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "/web/api/second/getSearchNotCache/v1")
                .addParam("ids", idStr)
                .tag(context)
                .build()
                .execute(callback);
    }
}
