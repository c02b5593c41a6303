/*
 * Declares the presenter, view and model roles for the replies under a product review: sending,
 * liking, editing and removing them. Presenter calls carry only the user's text and identifiers.
 * The view gets success or error messages plus the reply entries that were added, removed or
 * listed. Model methods return nothing and deliver their results through an ActivityJsonCallback,
 * keyed by the public review id.
 */
package app.product;

import android.content.Context;

import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.product.common.BaseView;
import com.ch999.product.data.ProductCommentReplyEntity;

public interface CommentReplyContract {

    interface CommentReplyPresenter {

        void sendReply(Context context, String text, String replyId);

        void likeReply(Context context, String commentId, boolean like);

        void editReply(Context context, String text, String replyId);

        void removeReply(Context context, String replyId, String publicId, int pos);
    }


    interface CommentReplyView extends BaseView<CommentReplyPresenter> {

        void showSendError(String message);

        void showSendSuccess(String message);

        void showReplyAdded(ProductCommentReplyEntity.ReviewReplyBean.ListBean entity, String message);

        void showLikeState(String message, boolean like);

        void showLikeError(String message);

        void showReplyRemoved(ProductCommentReplyEntity.ReviewReplyBean.ListBean entity);

        void showReplies(ProductCommentReplyEntity entity);
    }

    interface CommentReplyModel {

        /**
         * Replies are fetched one page at a time through the int page argument, scoped by both the
         * public review id and a reply id.
         */
        void requestReplies(Context context, String publicReviewId, String replyId, int page, ActivityJsonCallback<ProductCommentReplyEntity> callback);

        void submitReply(Context context, String publicReviewId, String text, ActivityJsonCallback<ProductCommentReplyEntity.ReviewReplyBean.ListBean> callback);

        /**
         * A like takes only the public review id, unlike the presenter call.
         */
        void likeReply(Context context, String publicReviewId, ActivityJsonCallback<String> callback);

        /**
         * Yields one reply entry, the same ListBean type that showReplyAdded and showReplyRemoved
         * receive.
         */
        void requestReplyDetail(Context context, String publicReviewId, String replyId, ActivityJsonCallback<ProductCommentReplyEntity.ReviewReplyBean.ListBean> callback);
    }
}
