// Stand-in for the GoBelieve IMKit Conversation (com.beetle.bauhinia.db.model), as forked by the
// app: one row of the conversation list (type 1 peer, 2 group; state 1 pinned), with its unread
// count and last message.
package com.beetle.bauhinia.db.model;

import com.beetle.bauhinia.db.IMessage;

public class Conversation {
    public long rowid;
    public int type;
    public long cid;
    public int state;
    public String lastMsgContent;
    public long lastMsgTime;
    private IMessage message;
    private int unreadCount;

    public IMessage getMessage() {
        return message;
    }

    public void setMessage(IMessage message) {
        this.message = message;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
