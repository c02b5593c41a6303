// Stand-in for the app's IM entity bean IMMyMessage in its GoBelieve IMKit fork (com.beetle.bauhinia.entity):
// one message of the chat history (chat history endpoint): sender, receiver, the message body JSON, its time
// and its state (stats: 0 normal, 2 recalled).
package com.beetle.bauhinia.entity;

import java.io.Serializable;

public class IMMyMessage implements Serializable {
    private String msgId;
    private long fromUid;
    private long toUid;
    private int msgType;
    private String msgBody;
    private long sendTime;
    private boolean group;
    private int stats;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getFromUid() {
        return fromUid;
    }

    public void setFromUid(long fromUid) {
        this.fromUid = fromUid;
    }

    public long getToUid() {
        return toUid;
    }

    public void setToUid(long toUid) {
        this.toUid = toUid;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getMsgBody() {
        return msgBody;
    }

    public void setMsgBody(String msgBody) {
        this.msgBody = msgBody;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public int getStats() {
        return stats;
    }

    public void setStats(int stats) {
        this.stats = stats;
    }
}
