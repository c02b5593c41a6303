// Part of the stand-in for the GoBelieve IMKit message databases (PeerMessageDB, GroupMessageDB):
// the SQLite tables become one in-memory table per database, rows keyed by a growing local id and
// filed under their conversation id.
package com.beetle.bauhinia.db;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class MessageStore {
    private final Map<Long, IMessage> rows = new TreeMap<>();
    private final Map<Long, Long> conversationOf = new TreeMap<>();
    private long nextLocalID = 1;

    /** Stores the message under the conversation id and gives it its local id. */
    public synchronized boolean insertMessage(IMessage msg, long cid) {
        if (msg == null) {
            return false;
        }
        msg.msgLocalID = nextLocalID++;
        rows.put(msg.msgLocalID, msg);
        conversationOf.put(msg.msgLocalID, cid);
        return true;
    }

    /** The newest message of the conversation, or null. */
    public synchronized IMessage getLastMessage(long cid) {
        IMessage last = null;
        for (Map.Entry<Long, IMessage> e : rows.entrySet()) {
            if (conversationOf.get(e.getKey()) == cid) {
                last = e.getValue();
            }
        }
        return last;
    }

    public synchronized boolean removeMessage(long msgLocalID) {
        conversationOf.remove(msgLocalID);
        return rows.remove(msgLocalID) != null;
    }

    public synchronized boolean setMessageStats(long msgLocalID, int stats) {
        IMessage msg = rows.get(msgLocalID);
        if (msg == null) {
            return false;
        }
        msg.stats = stats;
        return true;
    }

    private List<IMessage> byUUID(String uuid) {
        List<IMessage> found = new ArrayList<>();
        if (uuid == null) {
            return found;
        }
        for (IMessage msg : rows.values()) {
            if (uuid.equals(msg.getUUID())) {
                found.add(msg);
            }
        }
        return found;
    }

    public synchronized boolean setMessageStatsForUUID(String uuid, int stats) {
        List<IMessage> found = byUUID(uuid);
        for (IMessage msg : found) {
            msg.stats = stats;
        }
        return !found.isEmpty();
    }

    /** The status of the message with this uuid; 0 when there is none. */
    public synchronized int getMessageStatsForUUID(String uuid) {
        List<IMessage> found = byUUID(uuid);
        return found.isEmpty() ? 0 : found.get(0).stats;
    }

    public synchronized boolean setMessageReadStatsForUUID(String uuid, int readStats) {
        List<IMessage> found = byUUID(uuid);
        for (IMessage msg : found) {
            msg.readStats = readStats;
        }
        return !found.isEmpty();
    }
}
