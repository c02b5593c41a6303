/*
 * Pages through a product's comments and posts an up-vote. Both calls use the main API, hand the
 * parsed reply to the caller's callback, and are tagged with the Context given at construction.
 * The list request adds a millisecond "t" parameter only when the TimeLastCommentProduct config
 * key exists.
 */
package com.ch999.product.model;

import android.content.Context;

import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.jiujibase.util.AppConfigUtils;
import com.ch999.product.data.ProductDetailCommentDataEntity;
import com.scorpio.baselib.http.HttpClient;

import java.util.HashMap;
import java.util.Map;

import api.ApiUrls;
import app.product.ProductCommentContract;

public class ProductCommentModel implements ProductCommentContract.CommentContract.CommentModel {
    private Context context;
    /**
     * Sent as a string, "20", in every list request.
     */
    public static final int PAGE_SIZE = 20;

    public ProductCommentModel(Context context) {
        this.context = context;
    }

    @Override
    public void requestCommentList(String ppid, String salfGoodIds,
                                   int sort, boolean containFirstComment, int page, String tagList,
                                   ActivityJsonCallback<ProductDetailCommentDataEntity> callback) {
        // Travels as a query parameter through addParams, not as a header. It is empty when the
        // config key is absent.
        Map<String, String> header = new HashMap<>();
        if (AppConfigUtils.hasKey("TimeLastCommentProduct")) {
            header.put("t", System.currentTimeMillis() + "");
        }
        // The salfGoodIds argument goes out as type and tagList as commentTag. hasContent is 1
        // when containFirstComment is true and 2 otherwise, and sort is sent unchanged as
        // sortByTime.
        new HttpClient().get()
                .url(ApiUrls.getMainApiUrl() + "nc/products/proComments/v2")
                .addParam("productId", ppid)
                .addParam("type", salfGoodIds)
                .addIntParam("hasContent", containFirstComment ? 1 : 2)
                .addIntParam("sortByTime", sort)
                .addIntParam("page", page)
                .addParam("pageSize", String.valueOf(PAGE_SIZE))
                .addParam("commentTag", tagList)
                .addParams(header)
                .tag(context)
                .build()
                .execute(callback);
    }

    @Override
    public void requestCommentCount(String id, ActivityJsonCallback<String> callback) {
        // Despite the method name, this posts the id to the reviews up-vote endpoint and returns
        // the reply as a string.
        new HttpClient().post()
                .url(ApiUrls.getMainApiUrl() + "reviews/upVote/v1")
                .addParam("id", id)
                .tag(context)
                .build()
                .execute(callback);
    }
}
