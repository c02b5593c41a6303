package com.ch999.jiujibase.util;

import android.content.Context;

import com.beetle.bauhinia.db.model.Conversation;
import com.beetle.bauhinia.db.model.ConversationDB;
import com.beetle.bauhinia.entity.IMSignature;
import com.beetle.bauhinia.tools.IMTimeUtil;
import com.ch999.jiujibase.PririlixBaseApplication;
import com.ch999.jiujibase.request.ServiceRequests;
import com.scorpio.baselib.http.callback.ResponseParser;

import okhttp3.Call;

/**
 * The app's side of the IM client: signing in, whether the chat page is in front (then new
 * messages raise no alert), and the local conversations new messages open or move up.
 */
public class IMManager {
    private static IMManager instance;
    private volatile boolean chatPageShowing;
    private IMSignature signature;

    private IMManager() {
    }

    public static synchronized IMManager getInstance() {
        if (instance == null) {
            instance = new IMManager();
        }
        return instance;
    }

    public boolean isChatPageShowing() {
        return chatPageShowing;
    }

    public void setChatPageShowing(boolean chatPageShowing) {
        this.chatPageShowing = chatPageShowing;
    }

    /** Fetches the user's IM signature (IM uid and token), what the client signs in with. */
    public void initIM() {
        Context context = PririlixBaseApplication.appContext;
        new ServiceRequests().getImSignature(context, new ActivityJsonCallback<IMSignature>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onSucc(Object response, String extra, String extraMsg, int id) {
                signature = (IMSignature) response;
            }
        });
    }

    /** A new one-to-one conversation (type 1) with the user, stored. */
    public Conversation newPeerConversation(long uid, int type) {
        return newConversation(uid, type);
    }

    /** A new group conversation (type 2), stored. */
    public Conversation newGroupConversation(long gid) {
        return newConversation(gid, 2);
    }

    /** A conversation that got a new message moves up: its last-message time is now. */
    public void changeConversationState(Conversation conversation) {
        conversation.lastMsgTime = IMTimeUtil.now();
        ConversationDB.getInstance().addConversation(conversation);
    }

    private Conversation newConversation(long cid, int type) {
        Conversation conversation = new Conversation();
        conversation.cid = cid;
        conversation.type = type;
        conversation.lastMsgTime = IMTimeUtil.now();
        ConversationDB.getInstance().addConversation(conversation);
        return conversation;
    }
}
