/*
 * Holds the signed-in user's conversation list and keeps it in step with the local conversation
 * DB. onCreate builds the presenter and asks for the user's own info, which only changes the
 * title. Each onResume first draws from the DB alone, then asks the presenter for the server list;
 * onConversationsLoaded merges that list into the DB and into byCid and draws again. The rows are
 * always the channel rows followed by shown, and onItem maps a row back by that same layout.
 */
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
import com.ch999.jiujibase.util.MsgNoDisturbUtil;
import com.scorpio.mylib.Routers.Router;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import router.RoutePath;
import views.ListScreen;

/**
 * The message centre: the message channels with their no-disturb state (a tap opens the channel's
 * no-disturb setting), then the signed-in user's conversations (the server's list for them saved to
 * the conversation DB, their chat sent here since kept), pinned first, then newest first. A tap on a
 * conversation opens the chat.
 */
@RoutePath({"conversation", "msgCenter"})
public class ConversationActivity extends ListScreen implements ConversationPresenter.ConversationView {
    private ConversationPresenter presenter;
    // Server conversations by cid. Entries are added on each load and never removed, so a
    // conversation the server listed once stays visible until the activity is recreated.
    private final Map<Long, IMMyConversation> byCid = new HashMap<>();
    // The conversations in row order after the channel rows. It is replaced only inside render,
    // together with the lines, so onItem's index always matches what is on screen.
    private List<Conversation> shown = new ArrayList<>();
    /** The message channels by itemType 1, 2, 3. */
    private static final String[] CHANNELS = {"服务通知", "优惠活动", "数码研究所"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        input.setVisibility(android.view.View.GONE);
        titleView.setText("消息");
        presenter = new ConversationPresenter(this, this);
        // A refresh reloads only the server list; the result arrives through
        // onConversationsLoaded.
        addAction("刷新", presenter::loadConversations);
        presenter.loadUserInfo("", BaseInfo.getInstance(this).getInfo().getUserId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Drawing from the DB before the request returns shows the last known list at once.
        render();
        presenter.loadConversations();
    }

    private void render() {
        shown = new ArrayList<>();
        for (Conversation c : ConversationDB.getInstance().getConversations()) {
            // A DB conversation that the server has not listed is shown only if the user's own
            // sent message is its last line.
            if (byCid.containsKey(c.cid) || mine(c)) {
                shown.add(c);
            }
        }
        List<String> out = new ArrayList<>();
        for (int i = 0; i < CHANNELS.length; i++) {
            // The itemType is the index plus one, so index 0 checks itemType 1.
            out.add(CHANNELS[i] + (MsgNoDisturbUtil.isNoDisturb(i + 1) ? "（免打扰）" : ""));
        }
        for (Conversation c : shown) {
            IMMyConversation conv = byCid.get(c.cid);
            // A conversation the server has not listed has no nickname, so its cid stands in as
            // the label.
            out.add((conv == null ? String.valueOf(c.cid) : conv.getNickname()) + ": " + c.lastMsgContent);
        }
        showLines(out);
    }

    /** A line the signed-in user's chat wrote here: its message is theirs. */
    private boolean mine(Conversation c) {
        // The user id string is compared with the numeric sender rendered as a string: id "123"
        // matches sender 123.
        return c.getMessage() != null
                && BaseInfo.getInstance(this).getInfo().getUserId().equals(String.valueOf(c.getMessage().sender));
    }

    @Override
    protected void onItem(int position) {
        // Rows 0 to 2 are channels; row 1 opens the setting for itemType 2.
        if (position < CHANNELS.length) {
            new Router.RouterBuilder().setUrl("MsgNoDisturbSetting?itemType=" + (position + 1) + "&noDisturb="
                    + MsgNoDisturbUtil.isNoDisturb(position + 1)).setBundle(channelExtras(position)).setContext(this).go();
            return;
        }
        // With three channel rows, row 5 is shown.get(2).
        Conversation c = shown.get(position - CHANNELS.length);
        IMMyConversation conv = byCid.get(c.cid);
        Intent intent = new Intent(this, ChatActivity.class);
        // userName is null for a conversation kept only because it is the user's own.
        intent.putExtra("userName", conv == null ? null : conv.getTargetId());
        intent.putExtra("uid", String.valueOf(c.cid));
        startActivity(intent);
    }

    private static Bundle channelExtras(int position) {
        Bundle extras = new Bundle();
        extras.putString("itemName", CHANNELS[position]);
        return extras;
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
            // this user's line written here (a message sent or recalled since) stays unless the server's is newer
            if (local == null || !mine(local) || local.lastMsgTime < parsed.lastMsgTime) {
                ConversationDB.getInstance().addConversation(parsed);
            }
            // The server entry is recorded whether or not the DB row was replaced, so the nickname
            // and target still come from the server.
            byCid.put(parsed.cid, conv);
        }
        render();
    }

    @Override
    public void onConversationsFailed(String msg) {
        // After a failed load the list is still redrawn from the DB and the entries already in
        // byCid.
        toast(msg);
        render();
    }
}
