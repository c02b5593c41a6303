/*
 * One screen in two modes, chosen by the topicid extra. Without it, onCreate starts two
 * independent requests (activity categories and topics), and each answer refills its own list and
 * redraws the combined list. With it, TopicCommPresenter loads the topic, and onSucc shows the
 * topic line and then one line per comment. Taps are mapped back to those lists by position, and
 * posting a comment triggers a reload through onSucc.
 */
package com.ch999.topic.view.page;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ch999.baseres.CreditPrivilegeView;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.topic.model.ActData;
import com.ch999.topic.model.TopicCommData;
import com.ch999.topic.model.TopicUnusualToCampData;
import com.ch999.topic.persenter.TopicCommPresenter;
import com.ch999.topic.persenter.TopicCommentPresenter;
import com.scorpio.baselib.http.callback.ResponseParser;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import router.RoutePath;
import shop.api.ShopApi;
import views.ListScreen;

/**
 * Without a topicid: the activity categories and the topics. With one: the topic and its
 * comments; a comment can be added, a tap on a comment praises it (or takes the praise back).
 */
@RoutePath(value = "topic", stringParams = "topicid")
public class TopicActivity extends ListScreen implements CreditPrivilegeView {
    /**
     * Null selects the list mode. The value is read once in onCreate and decides the behaviour of
     * onItem and onSucc.
     */
    private String topicId;
    /**
     * Filled only in list mode. The categories come first in the drawn list and the topics after
     * them, and onItem depends on that order.
     */
    private final List<ActData> categories = new ArrayList<>();
    private final List<TopicCommData> topics = new ArrayList<>();
    /**
     * Set by the first topic answer. onItem reads its comments, so comment taps work only after
     * the topic has loaded.
     */
    private TopicCommData topic;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topicId = getIntent().getStringExtra("topicid");
        if (topicId == null) {
            input.setVisibility(android.view.View.GONE);
            titleView.setText("专题");
            loadLists();
        } else {
            input.setHint("写评论");
            // The comment button sends whatever text is in the input box at the moment of the tap.
            // A successful post comes back to onSucc as a non-topic answer.
            addAction("评论", () -> new TopicCommentPresenter(this).submitComment(this, topicId, inputText()));
            new TopicCommPresenter(this).loadTopicComm(this, topicId);
        }
    }

    private void loadLists() {
        ShopApi api = new ShopApi();
        // The two requests are not ordered, so the list may be drawn first with only one part
        // filled and then again when the other arrives.
        api.getActCategory(this, new ActivityJsonCallback<List<ActData>>(this, new ResponseParser()) {
            @Override
            public void onSucc(Object o, String extra, String msg, int i) {
                categories.clear();
                categories.addAll((List<ActData>) o);
                renderLists();
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                toast(e.getMessage());
            }
        });
        api.getTopicList(this, 1, new ActivityJsonCallback<TopicUnusualToCampData>(this, new ResponseParser()) {
            @Override
            public void onSucc(Object o, String extra, String msg, int i) {
                topics.clear();
                // clear() before addAll keeps a repeated answer from doubling the entries.
                topics.addAll(((TopicUnusualToCampData) o).getList());
                renderLists();
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                toast(e.getMessage());
            }
        });
    }

    /**
     * Every answer rebuilds all the lines from both lists, with the categories always first.
     */
    private void renderLists() {
        List<String> out = new ArrayList<>();
        for (ActData c : categories) {
            out.add("活动 " + c.getName());
        }
        for (TopicCommData t : topics) {
            out.add("话题 " + t.getTitle());
        }
        showLines(out);
    }

    @Override
    protected void onItem(int position) {
        if (topicId == null) {
            // Positions below the category count open a category. For example, with 3 categories
            // and 5 topics, position 4 opens topics.get(4 - 3), the second topic.
            if (position < categories.size()) {
                startActivity(new Intent(this, TopicActActivity.class).putExtra("categoryId", categories.get(position).getId()));
            } else {
                // A topic opens another TopicActivity in topic mode, passing its id as topicid.
                startActivity(new Intent(this, TopicActivity.class).putExtra("topicid", topics.get(position - categories.size()).getId()));
            }
        } else if (position > 0) {
            new TopicCommentPresenter(this).loadCommentContent(this, topicId, topic.getComment().get(position - 1).getId());
        }
    }

    @Override
    public void onSucc(Object response) {
        // Only a topic answer redraws the page. Every other answer given to this view is taken as
        // a finished action.
        if (response instanceof TopicCommData) {
            topic = (TopicCommData) response;
            titleView.setText(topic.getTitle());
            List<String> out = new ArrayList<>();
            out.add(topic.getContent() + "  赞" + topic.getPraiseCount());
            for (TopicCommData.CommentEntity c : topic.getComment()) {
                out.add(c.getUsernike() + ": " + c.getComment() + "  赞" + c.getPraise());
            }
            showLines(out);
        } else {
            // Clearing the input and reloading the topic is how a new comment or changed praise
            // counts show up.
            input.setText("");
            new TopicCommPresenter(this).loadTopicComm(this, topicId);
        }
    }

    @Override
    public void onFail(String error) {
        toast(error);
    }
}
