package com.ch999.user.model;

/** A privacy/service agreement the app lists: its title and the page that shows it. */
public class PrivateServiceInfo {
    private String title;
    private String link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
