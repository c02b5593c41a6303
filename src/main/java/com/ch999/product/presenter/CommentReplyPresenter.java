/*
 * Drives the comment-reply screen: each public method issues one model request and maps its
 * callbacks onto view calls. A reply that is sent successfully also records the time of the last
 * product comment. A like echoes the requested state back to the view. The detail load and the
 * reply-list load render both cached and fresh data. The constructor hands itself to the view
 * through setPresenter.
 */
package com.ch999.product.presenter;

import android.content.Context;

import app.product.CommentReplyContract;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.jiujibase.util.AppConfigUtils;
import com.ch999.product.data.ProductCommentReplyEntity;
import com.scorpio.baselib.http.callback.GenericsSerializer;

import okhttp3.Call;

public class CommentReplyPresenter implements CommentReplyContract.CommentReplyPresenter {
    private CommentReplyContract.CommentReplyView view;
    private CommentReplyContract.CommentReplyModel model;
    private Context context;

    public CommentReplyPresenter(Context context, CommentReplyContract.CommentReplyView view, CommentReplyContract.CommentReplyModel model){
        this.context = context;
        this.view = view;
        this.model = model;
        view.setPresenter(this);
    }

    @Override
    public void sendReply(Context context, String targetId, String content) {
        // The response is parsed as a single ListBean. On error, the exception's localized message
        // goes to showSendError.
        model.submitReply(context, targetId, content, new ActivityJsonCallback<ProductCommentReplyEntity.ReviewReplyBean.ListBean>(context, new GenericsSerializer()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                // getLocalizedMessage can be null for an exception built without a message, and
                // that null is passed on unchanged.
                view.showSendError(e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object o, String s, String s1, int i) {
                // The current time in milliseconds is saved under "TimeLastCommentProduct" only on
                // success, before the view is updated; the new reply then goes to the view along
                // with the targetId the caller sent.
                AppConfigUtils.saveTime("TimeLastCommentProduct", System.currentTimeMillis());
                view.showReplyAdded((ProductCommentReplyEntity.ReviewReplyBean.ListBean) o, targetId);
            }
        });
    }

    @Override
    public void likeReply(Context context, String id, boolean isLike) {
        // Runs the model's likeReply with id. The view gets back the same id and isLike, so the
        // shown state mirrors the request, not server data.
        model.likeReply(context, id, new ActivityJsonCallback<String>(context, new GenericsSerializer()) {
            @Override
            public void onError(@nullability.NonNullArg Call call, @nullability.NonNullArg Exception e, int i) {
                // A failed like sends only the error text; the view is not told which id failed.
                view.showLikeError(e.getLocalizedMessage());
            }

            @Override
            public void onSucc(@nullability.NonNullArg Object o, @nullability.NullableArg String s, @nullability.NullableArg String s1, int i) {
                view.showLikeState(id, isLike);
            }
        });
    }

    @Override
    public void editReply(Context context, String replyId, String content) {
        // Runs requestReplyDetail. Cached and fresh results both go to showReplyRemoved, so the view may
        // get it twice. Errors are dropped.
        model.requestReplyDetail(context, replyId, content, new ActivityJsonCallback<ProductCommentReplyEntity.ReviewReplyBean.ListBean>(context, new GenericsSerializer()) {
            @Override
            public void onCache(@nullability.NullableArg Object o, int i) {
                super.onCache(o, i);
                view.showReplyRemoved((ProductCommentReplyEntity.ReviewReplyBean.ListBean) o);
            }

            @Override
            public void onError(Call call, Exception e, int i) {
            }

            @Override
            public void onSucc(Object o, String s, String s1, int i) {
                view.showReplyRemoved((ProductCommentReplyEntity.ReviewReplyBean.ListBean) o);
            }
        });
    }

    @Override
    public void removeReply(Context context, String commentId, String content, int currentPage) {
        // Requests page currentPage of the replies for commentId. A cached page and then the fresh
        // page both reach showReplies, so the view may render the list twice. A failure produces
        // no view call.
        model.requestReplies(context, commentId, content, currentPage, new ActivityJsonCallback<ProductCommentReplyEntity>(context, new GenericsSerializer()) {
            @Override
            public void onCache(Object o, int i) {
                super.onCache(o, i);
                view.showReplies((ProductCommentReplyEntity) o);
            }

            @Override
            public void onError(Call call, Exception e, int i) {
            }

            @Override
            public void onSucc(Object o, String s, String s1, int i) {
                view.showReplies((ProductCommentReplyEntity) o);
            }
        });
    }
}
