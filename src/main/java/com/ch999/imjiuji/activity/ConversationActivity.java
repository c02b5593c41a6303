package com.ch999.imjiuji.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.beetle.bauhinia.db.model.Conversation;
import com.beetle.bauhinia.db.model.ConversationDB;
import com.ch999.imjiuji.model.IMMyConversation;
import com.ch999.imjiuji.presenter.ConversationPresenter;
import com.ch999.imjiuji.realm.object.IMUserInfo;
import com.ch999.jiujibase.data.BaseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import router.RoutePath;
import views.ListScreen;

/**
 * The message entry: the conversation list (the server's list saved to the conversation DB, a
 * chat sent here since kept), pinned first, then newest first. A tap opens the chat.
 */
@RoutePath("conversation")
public class ConversationActivity extends ListScreen implements ConversationPresenter.ConversationView {
    private ConversationPresenter presenter;
    private final Map<Long, IMMyConversation> byCid = new HashMap<>();
    private List<Conversation> shown = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        input.setVisibility(android.view.View.GONE);
        titleView.setText("消息");
        presenter = new ConversationPresenter(this, this);
        addAction("刷新", presenter::loadConversations);
        presenter.loadUserInfo("", BaseInfo.getInstance(this).getInfo().getUserId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.loadConversations();
    }

    private void render() {
        shown = ConversationDB.getInstance().getConversations();
        List<String> out = new ArrayList<>();
        for (Conversation c : shown) {
            IMMyConversation conv = byCid.get(c.cid);
            out.add((conv == null ? String.valueOf(c.cid) : conv.getNickname()) + ": " + c.lastMsgContent);
        }
        showLines(out);
    }

    @Override
    protected void onItem(int position) {
        Conversation c = shown.get(position);
        IMMyConversation conv = byCid.get(c.cid);
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("userName", conv == null ? null : conv.getTargetId());
        intent.putExtra("uid", String.valueOf(c.cid));
        startActivity(intent);
    }

    @Override
    public void onUserInfoLoaded(IMUserInfo userInfo) {
        titleView.setText("消息 · " + userInfo.getNickname());
    }

    @Override
    public void onUserInfoFailed(String msg) {
    }

    @Override
    public void onConversationsLoaded(List<IMMyConversation> conversationList) {
        for (IMMyConversation conv : conversationList) {
            Conversation parsed = IMMyConversation.parserConversationAndSave(this, conv, false);
            Conversation local = ConversationDB.getInstance().getConversation(parsed.cid, parsed.type);
            // a chat sent here since the server's last message stays on top
            if (local == null || local.lastMsgTime <= parsed.lastMsgTime) {
                ConversationDB.getInstance().addConversation(parsed);
            }
            byCid.put(parsed.cid, conv);
        }
        render();
    }

    @Override
    public void onConversationsFailed(String msg) {
        toast(msg);
        render();
    }
}
