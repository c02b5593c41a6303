package com.ch999.live.bean;

/**
 * A quick question chip: its text, the toast shown while it cools down (toastInterval seconds) and the local time it may next be sent.
 */
public class LiveQuestionBean {
    private String id;
    private String type;
    private String content;
    private String toastContent;
    private int toastInterval;
    private long timeKeep;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getToastContent() {
        return toastContent;
    }

    public int getToastInterval() {
        return toastInterval;
    }

    public long getTimeKeep() {
        return timeKeep;
    }

    public void setTimeKeep(long timeKeep) {
        this.timeKeep = timeKeep;
    }
}
