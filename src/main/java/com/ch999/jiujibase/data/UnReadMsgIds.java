/*
 * Read-only pairing of a conversation's target id with its unread message ids as Long values; the
 * list may be null.
 */
package com.ch999.jiujibase.data;

import java.io.Serializable;
import java.util.List;

/**
 * A conversation's unread message ids.
 */
public class UnReadMsgIds implements Serializable {
    private String targetId;
    private List<Long> msgIds;

    public String getTargetId() {
        return targetId;
    }

    public List<Long> getMsgIds() {
        return msgIds;
    }
}
