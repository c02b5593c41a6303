/*
 * Loads and claims search gifts through the user handler URL, selecting the operation with the act
 * parameter and passing the search term as word. Each call appends the current time in
 * milliseconds and is tagged with the caller's Context.
 */
package com.ch999.product.model;

import android.content.Context;

import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.product.data.GiftEntity;
import com.scorpio.baselib.http.HttpClient;

import java.util.Date;

import api.ApiUrls;

public class SearchGiftModel {
    /**
     * The lower-case "t" timestamp gives each request a distinct URL.
     */
    public void loadSearchGift(Context context, String searchKey, ActivityJsonCallback<GiftEntity> callback) {
        new HttpClient().get()
                .url(ApiUrls.userHandlerUrl)
                .addParam("act", "loadSearchGift")
                .addParam("word", searchKey)
                .addParam("t", new Date().getTime() + "")
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * Adds the ruleId of the gift to claim. The timestamp here is named with an upper-case "T",
     * unlike loadSearchGift, so the two requests use different parameter names.
     */
    public void sendSearchGift(Context context, String searchKey, String ruleId,
                               ActivityJsonCallback<String> callback) {
        new HttpClient().get()
                .url(ApiUrls.userHandlerUrl)
                .addParam("act", "sendSearchGift")
                .addParam("word", searchKey)
                .addParam("ruleId", ruleId)
                .addParam("T", new Date().getTime() + "")
                .tag(context)
                .build()
                .execute(callback);
    }
}
