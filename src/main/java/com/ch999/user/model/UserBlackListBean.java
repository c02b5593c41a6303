/*
 * Reports a limit flag with the tips text to show and a link to follow, each as a plain get/set
 * pair.
 */
package com.ch999.user.model;

import java.io.Serializable;

/**
 * Whether the user is limited (black list) and the notice to show.
 */
public class UserBlackListBean implements Serializable {
    /**
     * Defaults to false, so a holder never assigned a value reads as not limited.
     */
    private boolean limit;
    private String tips;
    private String link;

    public boolean isLimit() {
        return limit;
    }

    public void setLimit(boolean limit) {
        this.limit = limit;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
