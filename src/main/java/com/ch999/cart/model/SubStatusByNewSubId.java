package com.ch999.cart.model;

import java.io.Serializable;

/** Whether the recycle order of a new order exists yet, and its link. */
public class SubStatusByNewSubId implements Serializable {
    private boolean hasRecoverSubId;
    private String recoverOrderInfoLink;

    public boolean getHasRecoverSubId() {
        return hasRecoverSubId;
    }

    public String getRecoverOrderInfoLink() {
        return recoverOrderInfoLink;
    }

    public void setHasRecoverSubId(boolean hasRecoverSubId) {
        this.hasRecoverSubId = hasRecoverSubId;
    }

    public void setRecoverOrderInfoLink(String recoverOrderInfoLink) {
        this.recoverOrderInfoLink = recoverOrderInfoLink;
    }
}
