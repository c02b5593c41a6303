/*
 * Loads, posts and up-votes review replies. Every method builds one request against the main API
 * and passes the parsed reply to the caller's callback, tagged with the given Context. The two
 * read methods add a "t" parameter holding the current time in milliseconds, but only when the app
 * config contains the TimeLastCommentProduct key.
 */
package com.ch999.product.model;

import android.content.Context;

import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.jiujibase.util.AppConfigUtils;
import com.ch999.product.data.ProductCommentReplyEntity;
import com.scorpio.baselib.http.HttpClient;

import java.util.HashMap;
import java.util.Map;

import api.ApiUrls;
import app.product.CommentReplyContract;

public class CommentReplyModel implements CommentReplyContract.CommentReplyModel {
    /**
     * Fixed page size sent with every requestReplies call. Together with page, it decides which
     * slice of replies the server returns.
     */
    public static final int PAGE_SIZE = 20;

    @Override
    public void requestReplies(Context context, String reviewId, String replyId, int page, ActivityJsonCallback<ProductCommentReplyEntity> callback) {
        // Despite its name, this map goes through addParams, so "t" travels as a request parameter
        // and not as an HTTP header. When the config key is absent the map stays empty and nothing
        // is added.
        Map<String, String> header = new HashMap<>();
        if (AppConfigUtils.hasKey("TimeLastCommentProduct")) {
            header.put("t", System.currentTimeMillis() + "");
        }
        // The replyId argument is sent under the name productId, and reviewId under id.
        new HttpClient().get()
                .url(ApiUrls.getMainApiUrl() + "reviews/getByReviewId/v2")
                .addParam("id", reviewId)
                .addParam("productId", replyId)
                .addIntParam("page", page)
                .addIntParam("pageSize", PAGE_SIZE)
                .addParams(header)
                .tag(context)
                .build()
                .execute(callback);
    }

    @Override
    public void submitReply(Context context, String reviewId, String content, ActivityJsonCallback<ProductCommentReplyEntity.ReviewReplyBean.ListBean> callback) {
        // A POST carrying the review id and the reply text. The reply is parsed as a single
        // ListBean entry.
        new HttpClient().post()
                .url(ApiUrls.getMainApiUrl() + "reviews/commitReply/v1")
                .addParam("id", reviewId)
                .addParam("content", content)
                .tag(context)
                .build()
                .execute(callback);
    }

    @Override
    public void likeReply(Context context, String replyId, ActivityJsonCallback<String> callback) {
        // Only the reply id is posted, and the server's answer is passed back as a string.
        new HttpClient().post()
                .url(ApiUrls.getMainApiUrl() + "reviews/upVote/v1")
                .addParam("id", replyId)
                .tag(context)
                .build()
                .execute(callback);
    }

    @Override
    public void requestReplyDetail(Context context, String reviewId, String replyId, ActivityJsonCallback<ProductCommentReplyEntity.ReviewReplyBean.ListBean> callback) {
        Map<String, String> header = new HashMap<>();
        if (AppConfigUtils.hasKey("TimeLastCommentProduct")) {
            header.put("t", System.currentTimeMillis() + "");
        }
        // Sends the same conditional "t" parameter as requestReplies, so both reads carry it under
        // the same condition.
        new HttpClient().get()
                .url(ApiUrls.getMainApiUrl() + "reviews/getByReviewReplyId/v1")
                .addParam("reviewId", reviewId)
                .addParam("replyId", replyId)
                .addParams(header)
                .tag(context)
                .build()
                .execute(callback);
    }
}
