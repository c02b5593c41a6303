package com.ch999.imtopic;

import static com.ch999.imtopic.Screens.lines;
import static com.ch999.imtopic.Screens.shows;
import static com.ch999.imtopic.Screens.tap;
import static com.ch999.imtopic.Screens.type;
import static com.ch999.imtopic.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.beetle.bauhinia.db.GroupMessageDB;
import com.beetle.bauhinia.db.IMessage;
import com.beetle.bauhinia.db.PeerMessageDB;
import com.beetle.bauhinia.db.message.Text;
import com.ch999.imjiuji.activity.ChatActivity;
import com.ch999.imjiuji.activity.ConversationActivity;
import com.ch999.imjiuji.presenter.IMChatPresenter;
import com.scorpio.mylib.Routers.Router;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendStub;
import route.RouterKeys;

/** The customer-service chat and the conversation list over the IM stand-in and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ImChatTest {

    @BeforeClass
    public static void startBackend() {
        BackendStub.start();
    }

    @Test
    public void aSentTextShowsInTheChatAndTheConversationList() throws Exception {
        // as MainActivity opens the chat for its "chat" extra
        new Router.RouterBuilder().setBundle(new Bundle()).setUrl(RouterKeys.CHAT_URL)
                .setContext(RuntimeEnvironment.getApplication()).go();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        waitFor("history loaded", () -> shows(chat, "有什么可以帮您"));
        type(chat, "我想买一台手机");
        tap(chat, "发送");
        assertTrue(lines(chat).get(lines(chat).size() - 1).endsWith("我: 我想买一台手机"));
        assertTrue(PeerMessageDB.getInstance().getLastMessage(20000).content.getRaw().contains("我想买一台手机"));

        ConversationActivity conversations = Robolectric.buildActivity(ConversationActivity.class).setup().get();
        waitFor("conversation shown", () -> shows(conversations, "在线客服: 我想买一台手机"));
    }

    @Test
    public void deletingAFailedPeerMessageLeavesTheGroupStore() throws Exception {
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        IMessage peer = new IMessage();
        IMessage group = new IMessage();
        PeerMessageDB.getInstance().insertMessage(peer, 77001);
        GroupMessageDB.getInstance().insertMessage(group, 88001);
        // the same local id in both stores
        while (peer.msgLocalID < group.msgLocalID) {
            PeerMessageDB.getInstance().insertMessage(peer = new IMessage(), 77001);
        }
        while (group.msgLocalID < peer.msgLocalID) {
            GroupMessageDB.getInstance().insertMessage(group = new IMessage(), 88001);
        }
        assertEquals(peer.msgLocalID, group.msgLocalID);
        peer.setContent(new Text("没发出去"));
        peer.setFailure(true);

        new IMChatPresenter(chat, (IMChatPresenter.ChatView) chat).deleteMessage(peer, false, peer.getUUID());

        assertNull(PeerMessageDB.getInstance().getLastMessage(77001));
        assertSame(group, GroupMessageDB.getInstance().getLastMessage(88001));
    }
}
