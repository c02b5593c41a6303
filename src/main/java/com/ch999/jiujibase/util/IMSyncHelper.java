package com.ch999.jiujibase.util;

import android.content.Context;
import android.text.TextUtils;

import com.beetle.bauhinia.db.model.Conversation;
import com.beetle.bauhinia.db.model.ConversationDB;
import com.ch999.jiujibase.PririlixBaseApplication;
import com.ch999.jiujibase.data.UnReadMsgIds;
import com.ch999.jiujibase.request.ServiceRequests;
import com.scorpio.baselib.http.callback.ResponseParser;
import com.scorpio.mylib.ottoBusProvider.BusEvent;
import com.scorpio.mylib.ottoBusProvider.BusProvider;

import java.util.List;

import okhttp3.Call;
import store.SharedStore;

/**
 * Brings the local conversations up to the server: each conversation's unread messages, the total
 * under "UnReadMsgCount" (bus 10031), and the end of the sync (bus 10074).
 */
public class IMSyncHelper {
    private static final IMSyncHelper instance = new IMSyncHelper();
    private boolean syncing;

    private IMSyncHelper() {
    }

    public static IMSyncHelper getInstance() {
        return instance;
    }

    public void sync(String userId) {
        if (TextUtils.isEmpty(userId) || syncing) {
            return;
        }
        syncing = true;
        Context context = PririlixBaseApplication.appContext;
        new ServiceRequests().getUnReadMsgIds(context, new ActivityJsonCallback<List<UnReadMsgIds>>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                syncEnd();
            }

            @Override
            public void onSucc(Object response, String extra, String extraMsg, int id) {
                applyUnread((List<UnReadMsgIds>) response);
                syncEnd();
            }
        });
    }

    private void syncEnd() {
        syncing = false;
        BusProvider.getInstance().post(new BusEvent(10074));
    }

    /** Each listed conversation gets its count of unread messages; then the total is stored and told. */
    public static void applyUnread(List<UnReadMsgIds> list) {
        if (list != null) {
            for (UnReadMsgIds item : list) {
                long cid = AppConfigUtils.parseNumber(item.getTargetId());
                Conversation conversation = ConversationDB.getInstance().getConversation(cid, 1);
                if (conversation == null) {
                    conversation = IMManager.getInstance().newPeerConversation(cid, 1);
                }
                ConversationDB.getInstance().setNewCount(conversation.rowid, item.getMsgIds() == null ? 0 : item.getMsgIds().size());
            }
        }
        saveUnreadTotal();
    }

    /** Stores the unread total of all conversations and posts 10031. */
    public static void saveUnreadTotal() {
        int unread = 0;
        for (Conversation conversation : ConversationDB.getInstance().getConversations()) {
            unread += conversation.getUnreadCount();
        }
        SharedStore.putInt("UnReadMsgCount", unread);
        BusProvider.getInstance().post(new BusEvent(10031));
    }
}
