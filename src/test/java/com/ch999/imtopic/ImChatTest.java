/*
 * Exercises the chat screen and the conversation list end to end under Robolectric. BackendStub is
 * started once per class, and user 10001 is signed in before every test. Tests run in
 * NAME_ASCENDING order, and state in PeerMessageDB and on the backend carries from one test to the
 * next. Because of that order, zClearingTheHistory runs last and the "b" test runs after the "a"
 * tests. The Screens helpers read the visible lines, tap, type and wait on conditions. send
 * registers a PeerMessageObserver around the send tap, so a message counts as sent only once the
 * IM service reports its ACK. Tests that switch to account 20002 rely on the next signIn to
 * restore the first account.
 */
package com.ch999.imtopic;

import static com.ch999.imtopic.Screens.lines;
import static com.ch999.imtopic.Screens.shows;
import static com.ch999.imtopic.Screens.tap;
import static com.ch999.imtopic.Screens.tapLine;
import static com.ch999.imtopic.Screens.type;
import static com.ch999.imtopic.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.beetle.bauhinia.db.GroupMessageDB;
import com.beetle.bauhinia.db.IMessage;
import com.beetle.bauhinia.db.PeerMessageDB;
import com.beetle.bauhinia.db.message.Text;
import com.ch999.imjiuji.activity.ChatActivity;
import com.ch999.imjiuji.activity.ConversationActivity;
import com.beetle.im.IMMessage;
import com.beetle.im.IMService;
import com.beetle.im.PeerMessageObserver;
import com.ch999.imjiuji.presenter.IMChatPresenter;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.msgcenter.view.NoDisturbSettingActivity;
import com.ch999.user.LoginActivity;
import com.scorpio.mylib.Routers.Router;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.BackendStub;
import route.RouterKeys;

/**
 * The customer-service chat and the message centre over the IM stand-in and the backend stand-in,
 * signed in as the seed user (one test then as a second account). The last test clears the chat's history.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ImChatTest {

    @BeforeClass
    public static void startBackend() {
        // Runs once, before any test in the class.
        BackendStub.start();
    }

    @Before
    public void signIn() {
        // Runs before every test, which also undoes the account switch to 20002 and the sign-out
        // made by earlier tests.
        BaseInfo.getInstance(RuntimeEnvironment.getApplication()).login("10001", "token-13800000001", "ticket");
    }

    /** The chat as MainActivity opens it for its "chat" extra, its history loaded. */
    private static ChatActivity openChat() throws InterruptedException {
        // The route starts an activity from the application context. The intent is taken from the
        // application's shadow and used to build ChatActivity, so the chat receives exactly the
        // extras the router set.
        new Router.RouterBuilder().setBundle(new Bundle()).setUrl(RouterKeys.CHAT_URL)
                .setContext(RuntimeEnvironment.getApplication()).go();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // History counts as loaded once any line starting with the agent's label is shown.
        waitFor("history loaded", () -> shows(chat, "在线客服: "));
        return chat;
    }

    /** Sends the text and waits until the IM service has handed it to the server. */
    private static void send(ChatActivity chat, String text) throws InterruptedException {
        // The flag is overwritten on every ACK. It holds true only while the latest ACK's content
        // contains the text, so an ACK for another message arriving later sets it back to false.
        AtomicBoolean acked = new AtomicBoolean();
        PeerMessageObserver observer = new PeerMessageObserver() {
            @Override
            public void onPeerMessage(IMMessage msg, boolean isSyncing) {
            }

            @Override
            public void onPeerSecretMessage(IMMessage msg) {
            }

            @Override
            public void onPeerMessageACK(IMMessage msg) {
                acked.set(msg.content.contains(text));
            }

            @Override
            public void onPeerMessageFailure(IMMessage msg) {
            }
        };
        // The observer is added before typing and tapping, so an ACK that arrives quickly is not
        // missed.
        IMService.getInstance().addPeerObserver(observer);
        type(chat, text);
        tap(chat, "发送");
        waitFor("sent to the server", acked::get);
        // The observer is removed afterwards, so later sends are not checked against this text.
        IMService.getInstance().removePeerObserver(observer);
    }

    @Test
    public void aSentTextShowsInTheChatTheConversationListAndTheReopenedChat() throws Exception {
        ChatActivity chat = openChat();
        send(chat, "我想买一台手机");
        // The newest line must end with the user's own prefix followed by the text.
        assertTrue(lines(chat).get(lines(chat).size() - 1).endsWith("我: 我想买一台手机"));
        // The message store under 20000 must hold the sent text as its last raw content, not just
        // the screen.
        assertTrue(PeerMessageDB.getInstance().getLastMessage(20000).content.getRaw().contains("我想买一台手机"));

        // A freshly created ConversationActivity shows the agent's conversation with the sent text
        // as its preview.
        ConversationActivity conversations = Robolectric.buildActivity(ConversationActivity.class).setup().get();
        waitFor("conversation shown", () -> shows(conversations, "在线客服: 我想买一台手机"));

        // Reopening loads the history again, and the sent line has to be part of it.
        ChatActivity reopened = openChat();
        waitFor("sent text in the history", () -> shows(reopened, "我: 我想买一台手机"));
    }

    @Test
    public void aRecalledMessageStaysRecalledWhenTheChatReopens() throws Exception {
        ChatActivity chat = openChat();
        send(chat, "这条要撤回");
        // Tapping the newest line opens an item dialog, and item 0 triggers the recall.
        tapLine(chat, lines(chat).size() - 1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor("recalled", () -> lines(chat).get(lines(chat).size() - 1).endsWith("我: [消息已撤回]"));
        ConversationActivity conversations = Robolectric.buildActivity(ConversationActivity.class).setup().get();
        waitFor("recalled in the message centre", () -> shows(conversations, "在线客服: [消息已撤回]"));
        // also as the server previews it, once another account has signed in and the user again
        BaseInfo.getInstance(RuntimeEnvironment.getApplication()).login("20002", "token-13900000002", "ticket");
        ConversationActivity other = Robolectric.buildActivity(ConversationActivity.class).setup().get();
        // The check passes only once the list shows 20002's conversation without the recall
        // marker, which proves it reloaded for the other account before switching back.
        waitFor("the other account's conversation", () -> shows(other, "在线客服: ") && !shows(other, "[消息已撤回]"));
        signIn();
        ConversationActivity again = Robolectric.buildActivity(ConversationActivity.class).setup().get();
        waitFor("recalled from the server", () -> shows(again, "在线客服: [消息已撤回]"));

        ChatActivity reopened = openChat();
        waitFor("still recalled", () -> lines(reopened).get(lines(reopened).size() - 1).endsWith("我: [消息已撤回]"));
        // the agent's message can only be deleted, and the server recalls none but the user's own
        tapLine(reopened, lines(reopened).indexOf("在线客服: 您好，有什么可以帮您？"));
        // The dialog for the agent's message has exactly one item.
        assertEquals(1, ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getCount());
        IMessage greeting = new IMessage();
        greeting.setContent("{\"uuid\":\"m1\",\"msgType\":0,\"text\":\"您好，有什么可以帮您？\"}");
        // Calls recallMessage directly with a message whose JSON content copies the agent's
        // greeting. The refusal has to come back as a toast.
        new IMChatPresenter(reopened, (IMChatPresenter.ChatView) reopened).recallMessage(greeting);
        waitFor("refused", () -> "只能撤回自己的消息".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void bASecondAccountSeesNeitherTheFirstsChatNorItsRatings() throws Exception {
        ChatActivity chat = openChat();
        send(chat, "A 的问题：订单9001送到南屏街");
        tap(chat, "评价");
        // Item index 4 is the fifth score: the awaited tag dialog title reads "5星评价". Index 0
        // gives "1星评价" in theRatingLoadsTheTagsOfTheChosenScore.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        waitFor("5-star tags", () -> "5星评价".contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("rated", () -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));

        // After switching to 20002, the conversation list must not show the order text that 10001
        // sent.
        BaseInfo.getInstance(RuntimeEnvironment.getApplication()).login("20002", "token-13900000002", "ticket");
        ConversationActivity conversations = Robolectric.buildActivity(ConversationActivity.class).setup().get();
        waitFor("its own conversation", () -> shows(conversations, "在线客服: "));
        assertFalse(shows(conversations, "订单9001"));
        // Built without an intent. The "我的评价" dialog must list no entries, so 10001's rating is
        // not visible to 20002.
        ChatActivity own = Robolectric.buildActivity(ChatActivity.class).setup().get();
        tap(own, "我的评价");
        waitFor("its ratings", () -> "我的评价".contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        assertEquals(0, ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getCount());
    }

    @Test
    public void aPickedPictureIsUploadedAndSent() throws Exception {
        ChatActivity chat = openChat();
        // Writes an 8×6 PNG into the chat's cache directory, to be returned as the picked picture.
        File picture = new File(chat.getCacheDir(), "chat.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        tap(chat, "图片");
        // Tapping "图片" starts a picker for a result. The captured intent is answered with
        // RESULT_OK and the file's Uri, as if the user had picked it.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // After upload and send, the newest line ends with the user's prefix and the picture
        // marker.
        waitFor("picture sent", () -> lines(chat).get(lines(chat).size() - 1).endsWith("我: [图片]"));
    }

    @Test
    public void theRatingLoadsTheTagsOfTheChosenScore() throws Exception {
        ChatActivity chat = openChat();
        tap(chat, "评价");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor("1-star tags", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "1星评价".contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        assertEquals("没解决问题", ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(0).toString());
    }

    @Test
    public void signedOutTheChatRouteAsksForSignIn() {
        // Signed out, the same route starts LoginActivity instead of the chat.
        BaseInfo.getInstance(RuntimeEnvironment.getApplication()).logout();
        new Router.RouterBuilder().setBundle(new Bundle()).setUrl(RouterKeys.CHAT_URL)
                .setContext(RuntimeEnvironment.getApplication()).go();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMessageCentreOpensAChannelsNoDisturbSetting() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // HomeFragment's message button
        new Router.RouterBuilder().build("msgCenter").create(home).go();
        Intent intent = shadowOf(home).getNextStartedActivity();
        ConversationActivity centre = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
        waitFor("channels", () -> shows(centre, "优惠活动"));
        tapLine(centre, 1);
        Intent setting = shadowOf(centre).getNextStartedActivity();
        assertEquals(NoDisturbSettingActivity.class.getName(), setting.getComponent().getClassName());
        assertEquals(2, setting.getIntExtra("itemType", 0));
        assertEquals("优惠活动", setting.getStringExtra("itemName"));
    }

    @Test
    public void zClearingTheHistoryEmptiesTheChatAndItsConversation() throws Exception {
        ChatActivity chat = openChat();
        // A text is sent first, so the history is not already empty when it is cleared.
        send(chat, "清空前的一句");
        tap(chat, "清空记录");
        waitFor("chat emptied", () -> lines(chat).isEmpty());
        ConversationActivity conversations = Robolectric.buildActivity(ConversationActivity.class).setup().get();
        waitFor("conversation listed", () -> shows(conversations, "在线客服: "));
        // The conversation stays listed, but its preview no longer holds the cleared text.
        assertFalse(shows(conversations, "清空前的一句"));
    }

    @Test
    public void deletingAFailedPeerMessageLeavesTheGroupStore() throws Exception {
        // Built without an intent, the activity serves only as the context and ChatView for the
        // presenter below.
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

        // The message is marked failed before the delete. Afterwards the peer store must have no
        // last message for 77001, while the group store still returns the very same group object
        // for 88001, even though it shares the local id.
        new IMChatPresenter(chat, (IMChatPresenter.ChatView) chat).deleteMessage(peer, false, peer.getUUID());

        assertNull(PeerMessageDB.getInstance().getLastMessage(77001));
        assertSame(group, GroupMessageDB.getInstance().getLastMessage(88001));
    }
}
