// Stand-in for the app's conversation table in its GoBelieve IMKit fork
// (com.beetle.bauhinia.db.model.ConversationDB), stored and queried in memory instead of SQLite.
// The in-memory database is always open, so getDb() is never null.
package com.beetle.bauhinia.db.model;

import java.util.ArrayList;
import java.util.List;

public class ConversationDB {
    private static final ConversationDB instance = new ConversationDB();

    public static ConversationDB getInstance() {
        return instance;
    }

    private final List<Conversation> rows = new ArrayList<>();
    private long nextRowid = 1;

    private ConversationDB() {
    }

    /** The open database: the in-memory table itself. */
    public Object getDb() {
        return rows;
    }

    /** Pinned (state 1) first, then the newest last message first. */
    public synchronized List<Conversation> getConversations() {
        List<Conversation> list = new ArrayList<>(rows);
        list.sort((a, b) -> {
            if (a.state != b.state) {
                return Integer.compare(b.state, a.state);
            }
            return Long.compare(b.lastMsgTime, a.lastMsgTime);
        });
        return list;
    }

    public synchronized Conversation getConversation(long cid, int type) {
        for (Conversation conv : rows) {
            if (conv.cid == cid && conv.type == type) {
                return conv;
            }
        }
        return null;
    }

    /** Adds the conversation, or replaces the stored one of the same cid and type (keeping its row id and unread count). */
    public synchronized boolean addConversation(Conversation conv) {
        if (conv == null) {
            return false;
        }
        for (int i = 0; i < rows.size(); i++) {
            Conversation old = rows.get(i);
            if (old.cid == conv.cid && old.type == conv.type) {
                conv.rowid = old.rowid;
                if (conv != old && conv.getUnreadCount() == 0) {
                    conv.setUnreadCount(old.getUnreadCount());
                }
                rows.set(i, conv);
                return true;
            }
        }
        conv.rowid = nextRowid++;
        rows.add(conv);
        return true;
    }

    public synchronized boolean setNewCount(long rowid, int count) {
        for (Conversation conv : rows) {
            if (conv.rowid == rowid) {
                conv.setUnreadCount(count);
                return true;
            }
        }
        return false;
    }
}
