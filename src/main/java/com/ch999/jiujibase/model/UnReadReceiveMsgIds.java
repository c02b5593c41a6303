/*
 * Pairs a conversation's targetId with the ids of its unread received messages, read-only and
 * Serializable.
 */
package com.ch999.jiujibase.model;

import java.io.Serializable;
import java.util.List;

/**
 * A conversation's messages received but not read.
 */
public class UnReadReceiveMsgIds implements Serializable {
    private String targetId;
    private List<Long> msgIds;

    public String getTargetId() {
        return targetId;
    }

    public List<Long> getMsgIds() {
        return msgIds;
    }
}
