/*
 * Holds the details of an anchor's room for reading only. It has no setters or logic, and each
 * field is exposed as is.
 */
package com.ch999.live.bean;

/**
 * An anchor's room: whether it is live, its stream, IM room id, share link, board notice and the follow prompt's timing.
 */
public class LiveAnchorInfo {
    private String boardContent;
    private String portrait;
    /**
     * A count of whole seconds; an int field that is never set reads 0.
     */
    private int toastShowSecond;
    private String toastContent;
    private int staffId;
    /**
     * Read through isStatus, not getStatus.
     */
    private boolean status;
    /**
     * The underscore in the name carries into the getter, getPullUrl_flv.
     */
    private String pullUrl_flv;
    private String roomId;
    private String shareLink;
    /**
     * Read through isFans.
     */
    private boolean fans;
    /**
     * Seconds, like toastShowSecond; both default to 0 when unset.
     */
    private int startToastSecond;

    public String getBoardContent() {
        return boardContent;
    }

    public String getPortrait() {
        return portrait;
    }

    public int getToastShowSecond() {
        return toastShowSecond;
    }

    public String getToastContent() {
        return toastContent;
    }

    public int getStaffId() {
        return staffId;
    }

    public boolean isStatus() {
        return status;
    }

    public String getPullUrl_flv() {
        return pullUrl_flv;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getShareLink() {
        return shareLink;
    }

    public boolean isFans() {
        return fans;
    }

    public int getStartToastSecond() {
        return startToastSecond;
    }
}
