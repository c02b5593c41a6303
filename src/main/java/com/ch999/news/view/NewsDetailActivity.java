/*
 * Shows one article and its comments as a single list: row 0 is the article text and each later
 * row is a comment, in the order of reviews. Loading the detail fills the text and the first
 * comments. The actions post a comment, send feedback or ask for the next page of comments, and
 * tapping a comment row offers a reply or a like. A comment page either replaces the list or is
 * appended when it is the page after commentPage, and after a post the pages keep loading until
 * every comment is held.
 */
package com.ch999.news.view;

import android.app.AlertDialog;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ch999.news.model.CommentData;
import com.ch999.news.model.NewsDetail;
import com.ch999.news.presenter.CommentPresenter;
import com.ch999.news.presenter.NewsPresenter;

import java.util.ArrayList;
import java.util.List;

import router.RoutePath;
import views.CommentView;
import views.NewsDetailView;

/**
 * An article (extra id) and its comments: more comments, publish a comment, and on a comment a
 * reply or a like.
 */
@RoutePath(value = {"newsDetail", "https://m.shop.example/news/:id"}, stringParams = "id")
public class NewsDetailActivity extends views.ListScreen implements NewsDetailView, CommentView {
    private NewsPresenter presenter;
    private CommentPresenter commentPresenter;
    private String id;
    private String body = "";
    private final List<NewsDetail.Review> reviews = new ArrayList<>();
    // Last comment page held. The next page asked for is commentPage + 1, so -1 makes the next
    // request page 0, and appendComments accepts only that next page.
    private int commentPage;
    /** Since a post the pages load on to the end, where the posted comment is. */
    private boolean toEnd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each comment request below parses this id with Integer.parseInt, so it must be a decimal
        // integer string.
        id = getIntent().getStringExtra("id");
        input.setHint("写评论");
        presenter = new NewsPresenter(this, this);
        commentPresenter = new CommentPresenter(this, this);
        addAction("发表", () -> presenter.publishComment(inputText(), Integer.parseInt(id)));
        addAction("更多评论", () -> commentPresenter.loadComments(Integer.parseInt(id), commentPage + 1));
        addAction("意见反馈", () -> presenter.sendComment(this, inputText()));
        presenter.loadNewsDetail(id, 1);
    }

    // Rebuilds every row from body and reviews, so row n (n ≥ 1) is reviews[n - 1]. For example, a
    // review by A saying hi with 3 likes reads "A: hi  赞3".
    private void render() {
        List<String> out = new ArrayList<>();
        out.add(body);
        for (NewsDetail.Review r : reviews) {
            out.add(r.getUserName() + ": " + r.getContent() + "  赞" + r.getLikeCount());
        }
        showLines(out);
    }

    @Override
    protected void onItem(int position) {
        // Row 0 is the article text, not a comment.
        if (position == 0) {
            return;
        }
        NewsDetail.Review review = reviews.get(position - 1);
        new AlertDialog.Builder(this).setItems(new String[]{"回复", "点赞"}, (d, which) -> {
            if (which == 0) {
                // The reply sends whatever is in the input box, with the review's index in
                // reviews.
                presenter.sendReply(this, review.getId(), "comment", inputText(), position - 1);
            } else {
                presenter.likeComment("like", review.getId(), String.valueOf(position - 1));
            }
        }).show();
    }

    @Override
    public void onNewsDetail(NewsDetail detail, boolean fromCache) {
        // onSucc draws the text first, then showReviews draws again with the detail's own reviews
        // and resets commentPage.
        onSucc(detail);
        showReviews(detail.getReviews());
    }

    @Override
    public void onSucc(Object data) {
        NewsDetail detail = (NewsDetail) data;
        titleView.setText(detail.getTitle());
        body = detail.getSource() + " " + detail.getTime() + "\n" + detail.getResult_str();
        render();
    }

    @Override
    public void showReviews(List<NewsDetail.Review> list) {
        reviews.clear();
        if (list != null) {
            reviews.addAll(list);
        }
        // the detail's first reviews: the next page asked is the first page of ten
        commentPage = -1;
        render();
    }

    @Override
    public void showReview(NewsDetail.Review review, String result) {
        reviews.clear();
        reviews.add(review);
        render();
    }

    @Override
    public void showComments(CommentData data) {
        // showReviews resets commentPage to -1, so the received page can only be stored after that
        // call.
        showReviews(data.getList());
        commentPage = data.getPage();
        loadOn(data);
    }

    @Override
    public void appendComments(CommentData data) {
        // a page asked twice (after a post the first page comes from the cache, then the network) is added once
        if (data.getPage() != commentPage + 1) {
            return;
        }
        commentPage = data.getPage();
        reviews.addAll(data.getList());
        render();
        loadOn(data);
    }

    private void loadOn(CommentData data) {
        // Each arriving page asks for the next one while toEnd is set and fewer than getTotal()
        // comments are held, so pages chain until reviews.size() reaches the total.
        if (toEnd && reviews.size() < data.getTotal()) {
            commentPresenter.loadComments(Integer.parseInt(id), commentPage + 1);
        }
    }

    @Override
    public void onFail(String msg) {
        toast(msg);
    }

    @Override
    public void onActionResult(int action, String tag, String result) {
        if (action == NewsPresenter.ACTION_PUBLISH) {
            toast("感谢反馈");
        } else {
            // Every other action result reloads the comments from page 0.
            commentPresenter.loadComments(Integer.parseInt(id), 0);
        }
    }

    @Override
    public void onCommentPosted(int action, int index) {
        input.setText("");
        // From here on, each page that reaches showComments or appendComments requests the one
        // after it.
        toEnd = true;
        commentPresenter.loadComments(Integer.parseInt(id), 0);
    }
}
