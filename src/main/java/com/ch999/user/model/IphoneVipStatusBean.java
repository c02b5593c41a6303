/*
 * Holds the VIP flag and a link string; both are stored as given, and link stays null unless set,
 * whatever vip is.
 */
package com.ch999.user.model;

import java.io.Serializable;

/**
 * Whether the user is an iPhone VIP.
 */
public class IphoneVipStatusBean implements Serializable {
    private boolean vip;
    private String link;

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
