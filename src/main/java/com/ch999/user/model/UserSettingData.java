/*
 * Describes one settings row as a title, a value shown beside it and a link, each a plain get/set
 * pair.
 */
package com.ch999.user.model;

import java.io.Serializable;

/**
 * One row of the settings page.
 */
public class UserSettingData implements Serializable {
    private String title;
    /**
     * Value is display text only; the class does not interpret it.
     */
    private String value;
    private String link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
