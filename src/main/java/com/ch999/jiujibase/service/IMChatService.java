package com.ch999.jiujibase.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.beetle.bauhinia.db.GroupMessageDB;
import com.beetle.bauhinia.db.IMessage;
import com.beetle.bauhinia.db.PeerMessageDB;
import com.beetle.bauhinia.db.model.Conversation;
import com.beetle.bauhinia.db.model.ConversationDB;
import com.beetle.bauhinia.helper.IMHelper;
import com.ch999.jiujibase.data.UnReadMsgIds;
import com.ch999.jiujibase.model.RecalledMsgIds;
import com.ch999.jiujibase.model.UnReadReceiveMsgIds;
import com.ch999.jiujibase.request.ServiceRequests;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.jiujibase.util.IMSyncHelper;
import com.scorpio.baselib.http.callback.ResponseParser;
import com.scorpio.mylib.ottoBusProvider.BusEvent;
import com.scorpio.mylib.ottoBusProvider.BusProvider;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Brings the local IM messages' states up to the server in the background: the unread counts and
 * the recalled messages, or, after an offline sync, which of the new messages were read elsewhere.
 * Stops itself when its requests are answered.
 */
public class IMChatService extends Service {
    private static final String KEY_ACTION = "chatAction";

    public enum ChatAction {
        DEAL_MSG_UNREAD_STATUS_AND_RECALL_STATS,
        DEAL_NEW_MSG_READ_STATUS
    }

    private final ServiceRequests requests = new ServiceRequests();
    private int pending;

    public static void start(Context context, ChatAction action) {
        context.startService(new Intent(context, IMChatService.class).putExtra(KEY_ACTION, action));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ChatAction action = intent == null ? null : (ChatAction) intent.getSerializableExtra(KEY_ACTION);
        if (action == ChatAction.DEAL_MSG_UNREAD_STATUS_AND_RECALL_STATS) {
            dealUnreadAndRecalled();
        } else if (action == ChatAction.DEAL_NEW_MSG_READ_STATUS) {
            dealNewMsgReadStatus();
        }
        if (pending == 0) {
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    private void done() {
        if (--pending == 0) {
            stopSelf();
        }
    }

    private void dealUnreadAndRecalled() {
        pending += 2;
        requests.getUnReadMsgIds(this, new ActivityJsonCallback<List<UnReadMsgIds>>(this, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                done();
            }

            @Override
            public void onSucc(Object response, String extra, String extraMsg, int id) {
                IMSyncHelper.applyUnread((List<UnReadMsgIds>) response);
                done();
            }
        });
        requests.getRecalledMsgIds(this, new ActivityJsonCallback<RecalledMsgIds>(this, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                done();
            }

            @Override
            public void onSucc(Object response, String extra, String extraMsg, int id) {
                List<Long> ids = ((RecalledMsgIds) response).getMsgIds();
                if (ids != null && !ids.isEmpty()) {
                    for (Long msgId : ids) {
                        PeerMessageDB.getInstance().setMessageStats(msgId, 2);
                        GroupMessageDB.getInstance().setMessageStats(msgId, 2);
                    }
                    BusProvider.getInstance().post(new BusEvent(10078));
                }
                done();
            }
        });
    }

    /** The messages that came while syncing and are no longer unread on the server no longer count as unread here. */
    private void dealNewMsgReadStatus() {
        List<IMessage> messages = new ArrayList<>(IMHelper.offlineMessage);
        IMHelper.offlineMessage.clear();
        if (messages.isEmpty()) {
            return;
        }
        pending++;
        requests.getUnReadReceiveMsgIds(this, new ActivityJsonCallback<List<UnReadReceiveMsgIds>>(this, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                done();
            }

            @Override
            public void onSucc(Object response, String extra, String extraMsg, int id) {
                List<Long> unread = new ArrayList<>();
                for (UnReadReceiveMsgIds item : (List<UnReadReceiveMsgIds>) response) {
                    if (item.getMsgIds() != null) {
                        unread.addAll(item.getMsgIds());
                    }
                }
                for (IMessage msg : messages) {
                    if (unread.contains(msg.msgLocalID)) {
                        continue;
                    }
                    Conversation conversation = ConversationDB.getInstance().getConversation(msg.sender, 1);
                    if (conversation == null) {
                        conversation = ConversationDB.getInstance().getConversation(msg.receiver, 2);
                    }
                    if (conversation != null && conversation.getUnreadCount() > 0) {
                        ConversationDB.getInstance().setNewCount(conversation.rowid, conversation.getUnreadCount() - 1);
                    }
                }
                IMSyncHelper.saveUnreadTotal();
                done();
            }
        });
    }
}
