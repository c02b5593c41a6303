/*
 * Holds a share's id, link, title and area name as four strings in a Serializable bean with plain
 * getters and setters; each reads null until set.
 */
package com.ch999.cart.model;

import java.io.Serializable;

public class CartShareDateBean implements Serializable {
    private String shareId;
    /**
     * Kept as a raw string; nothing here checks that it is a valid URL.
     */
    private String link;
    private String title;
    private String areaName;

    public String getShareId() {
        return shareId;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
