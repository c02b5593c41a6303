/*
 * Builds its page in code: comment rows, reply rows, an input and a send button, stacked inside a
 * ScrollView. The ProductCommentPresenter is used only for the one comment-list load in onCreate,
 * and it answers through showComments and onFail on the activity itself. The CommentReplyPresenter
 * works with the inner Replies view instead. The field chosen links the two: a comment tap sets
 * it, and both sending and refreshing replies use it.
 */
package com.ch999.product.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ch999.commonUI.ToastUtil;
import com.ch999.product.data.ProductCommentReplyEntity;
import com.ch999.product.data.ProductDetailCommentDataEntity;
import com.ch999.product.model.CommentReplyModel;
import com.ch999.product.model.ProductCommentModel;
import com.ch999.product.presenter.CommentReplyPresenter;
import com.ch999.product.presenter.ProductCommentPresenter;

import app.product.CommentReplyContract;
import app.product.ProductCommentContract;

/**
 * A product's comments (extra "ppid", the product page's comments line): a tap on a comment shows
 * its replies, and the input below replies to the comment chosen last.
 */
public class ProductCommentActivity extends AppCompatActivity implements ProductCommentContract.CommentContract.CommentView {
    private LinearLayout comments;
    private LinearLayout replies;
    private EditText input;
    private CommentReplyContract.CommentReplyPresenter replyPresenter;
    private String ppid;
    /**
     * The id of the comment tapped last. It is null until the first tap, and while it is null the
     * send button does nothing.
     */
    private String chosen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("商品评价");
        ppid = getIntent().getStringExtra("ppid");
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        comments = new LinearLayout(this);
        comments.setOrientation(LinearLayout.VERTICAL);
        replies = new LinearLayout(this);
        replies.setOrientation(LinearLayout.VERTICAL);
        input = new EditText(this);
        input.setHint("回复评价");
        TextView send = new TextView(this);
        send.setText("回复");
        send.setOnClickListener(v -> {
            // Sending needs a chosen comment and input that is not blank after trimming. Input of
            // only spaces sends nothing, and the trimmed text is what gets sent.
            if (chosen != null && !TextUtils.isEmpty(input.getText().toString().trim())) {
                replyPresenter.sendReply(this, chosen, input.getText().toString().trim());
            }
        });
        page.addView(comments);
        page.addView(replies);
        page.addView(input);
        page.addView(send);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(page);
        setContentView(scroll);
        // The presenter object is not kept here. replyPresenter is filled only when
        // Replies.setPresenter is called with it, and the click handlers use it without a null
        // check.
        new CommentReplyPresenter(this, new Replies(), new CommentReplyModel());
        new ProductCommentPresenter(this, this, new ProductCommentModel(this)).loadCommentList(ppid, "", 1, true, 0, "");
    }

    /**
     * Nothing is stored, because the comment presenter is used only for the single load in
     * onCreate.
     */
    @Override
    public void setPresenter(ProductCommentContract.CommentContract.CommentPresenter presenter) {
    }

    @Override
    public void showComments(ProductDetailCommentDataEntity entity, boolean append) {
        // The comments are cleared on every call, so the append flag has no effect here and each
        // answer replaces the shown comments. A null list shows no comments.
        comments.removeAllViews();
        for (ProductDetailCommentDataEntity.Comment comment : entity.list == null ? new java.util.ArrayList<ProductDetailCommentDataEntity.Comment>() : entity.list) {
            TextView row = new TextView(this);
            row.setText(comment.userName + "：" + comment.content);
            row.setOnClickListener(v -> {
                // The tapped comment becomes the reply target before the reply presenter is called
                // with its id, ppid and 1.
                chosen = comment.id;
                replyPresenter.removeReply(this, comment.id, ppid, 1);
            });
            comments.addView(row);
        }
    }

    @Override
    public void onFail(String msg) {
        ToastUtil.show(this, msg);
    }

    /** The replies of the chosen comment. */
    private class Replies implements CommentReplyContract.CommentReplyView {
        @Override
        public void setPresenter(CommentReplyContract.CommentReplyPresenter presenter) {
            replyPresenter = presenter;
        }

        @Override
        public void showReplies(ProductCommentReplyEntity entity) {
            replies.removeAllViews();
            // The replies are cleared before this check, so an answer without a list leaves the
            // reply area empty.
            if (entity.reviewReply == null || entity.reviewReply.list == null) {
                return;
            }
            // Each reply row is indented by two spaces to set it apart from the comment rows
            // above.
            for (ProductCommentReplyEntity.ReviewReplyBean.ListBean reply : entity.reviewReply.list) {
                TextView row = new TextView(ProductCommentActivity.this);
                row.setText("  " + reply.userName + "：" + reply.content);
                replies.addView(row);
            }
        }

        @Override
        public void showReplyAdded(ProductCommentReplyEntity.ReviewReplyBean.ListBean entity, String message) {
            // After a reply is added, the input is cleared and the reply presenter gets the same
            // call a comment tap makes, using the chosen comment.
            input.setText("");
            replyPresenter.removeReply(ProductCommentActivity.this, chosen, ppid, 1);
        }

        @Override
        public void showSendError(String message) {
            ToastUtil.show(ProductCommentActivity.this, message);
        }

        /**
         * The success, like and removal callbacks are left empty; of the reply results, only send
         * errors reach the screen.
         */
        @Override
        public void showSendSuccess(String message) {
        }

        @Override
        public void showLikeState(String message, boolean like) {
        }

        @Override
        public void showLikeError(String message) {
        }

        @Override
        public void showReplyRemoved(ProductCommentReplyEntity.ReviewReplyBean.ListBean entity) {
        }
    }
}
