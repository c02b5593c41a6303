package com.ch999.jiujibase.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.beetle.bauhinia.db.IMessage;
import com.beetle.bauhinia.db.model.Conversation;
import com.beetle.bauhinia.db.model.ConversationDB;
import com.beetle.bauhinia.helper.IMHelper;
import com.ch999.jiujibase.service.IMChatService;
import com.scorpio.mylib.ottoBusProvider.BusEvent;
import com.scorpio.mylib.ottoBusProvider.BusProvider;
import com.squareup.otto.Subscribe;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.BackendStub;
import store.SharedStore;

/** The IM unread sync and the read-status service against the backend stand-in's IM routes. */
@RunWith(RobolectricTestRunner.class)
public class IMJobsTest {
    public static class Events {
        final List<Integer> actions = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(BusEvent event) {
            actions.add(event.getAction());
        }
    }

    @BeforeClass
    public static void startBackend() {
        BackendStub.start();
    }

    private static Events listen() {
        Events events = new Events();
        BusProvider.getInstance().register(events);
        return events;
    }

    private static void awaitEvent(Events events, int action) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!events.actions.contains(action) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("no bus event " + action, events.actions.contains(action));
    }

    @Test
    public void syncCountsEachConversationsUnreadMessages() throws Exception {
        Events events = listen();
        IMSyncHelper.getInstance().sync("10001");
        awaitEvent(events, 10074);
        assertEquals(2, ConversationDB.getInstance().getConversation(9001, 1).getUnreadCount());
        // the recalled message of 9002 is not unread any more
        assertEquals(1, ConversationDB.getInstance().getConversation(9002, 1).getUnreadCount());
        assertEquals(3, SharedStore.getInt("UnReadMsgCount"));
    }

    @Test
    public void offlineMessagesReadElsewhereStopCounting() throws Exception {
        Conversation conversation = IMManager.getInstance().newPeerConversation(9001, 1);
        ConversationDB.getInstance().setNewCount(conversation.rowid, 2);
        IMessage stillUnread = new IMessage();
        stillUnread.msgLocalID = 501;
        stillUnread.sender = 9001;
        IMessage readElsewhere = new IMessage();
        readElsewhere.msgLocalID = 600;
        readElsewhere.sender = 9001;
        IMHelper.offlineMessage.add(stillUnread);
        IMHelper.offlineMessage.add(readElsewhere);
        Events events = listen();

        Robolectric.buildService(IMChatService.class, new Intent(RuntimeEnvironment.getApplication(), IMChatService.class)
                .putExtra("chatAction", IMChatService.ChatAction.DEAL_NEW_MSG_READ_STATUS)).create().startCommand(0, 1);
        awaitEvent(events, 10031);

        assertEquals(1, ConversationDB.getInstance().getConversation(9001, 1).getUnreadCount());
        assertTrue(IMHelper.offlineMessage.isEmpty());
    }
}
