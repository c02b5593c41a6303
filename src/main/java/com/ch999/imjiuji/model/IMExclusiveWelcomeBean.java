package com.ch999.imjiuji.model;

import java.io.Serializable;

/**
 * The welcome text an exclusive agent set for a store.
 */
public class IMExclusiveWelcomeBean implements Serializable {
    private String targetId;
    private String welcome;

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getWelcome() {
        return welcome;
    }

    public void setWelcome(String welcome) {
        this.welcome = welcome;
    }
}
