/*
 * Carries a parking note's title and body text as plain strings; both stay null until their
 * setters are called.
 */
package com.ch999.topic.model;

import java.io.Serializable;

/**
 * Parking near a store.
 */
public class ParkingInfoNew implements Serializable {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
