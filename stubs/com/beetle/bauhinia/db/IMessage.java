// Stand-in for the GoBelieve IMKit stored message (com.beetle.bauhinia.db.IMessage), as forked by
// the app (fid of an uploading file, message and read status). setContent(String) parses the raw
// JSON into its content class (MessageContent.fromRaw).
package com.beetle.bauhinia.db;

import com.beetle.bauhinia.db.message.MessageContent;

public class IMessage {
    public static final int MESSAGE_FLAG_DELETE = 1;
    public static final int MESSAGE_FLAG_ACK = 2;
    public static final int MESSAGE_FLAG_FAILURE = 8;

    public long msgLocalID;
    public int flags;
    public long sender;
    public long receiver;
    public MessageContent content;
    public long timestamp;
    public boolean isOutgoing;
    /** Upload task id of a file message still being sent. */
    public String fid;
    /** Message status: 0 normal, 1 deleted, 2 recalled. */
    public int stats;
    /** Read status: 0 unread, 1 read by the peer. */
    public int readStats;

    public void setContent(MessageContent content) {
        this.content = content;
    }

    public void setContent(String raw) {
        this.content = MessageContent.fromRaw(raw);
    }

    public String getUUID() {
        return content == null ? null : content.getUUID();
    }

    public boolean isAck() {
        return (flags & MESSAGE_FLAG_ACK) != 0;
    }

    public void setAck(boolean ack) {
        flags = ack ? (flags | MESSAGE_FLAG_ACK) : (flags & ~MESSAGE_FLAG_ACK);
    }

    public boolean isFailure() {
        return (flags & MESSAGE_FLAG_FAILURE) != 0;
    }

    public void setFailure(boolean failure) {
        flags = failure ? (flags | MESSAGE_FLAG_FAILURE) : (flags & ~MESSAGE_FLAG_FAILURE);
    }

    @Override
    public String toString() {
        return "IMessage{msgLocalID=" + msgLocalID + ", sender=" + sender + ", receiver=" + receiver
                + ", timestamp=" + timestamp + ", content=" + (content == null ? null : content.getRaw()) + "}";
    }
}
