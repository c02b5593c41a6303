package com.ch999.live.bean;

/**
 * One notice of a room.
 */
public class LiveNoticeBean {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
