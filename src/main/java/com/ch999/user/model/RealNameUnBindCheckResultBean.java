package com.ch999.user.model;

import java.io.Serializable;

/**
 * Whether the real-name binding may be removed now, and why not.
 */
public class RealNameUnBindCheckResultBean implements Serializable {
    private boolean canUnBind;
    private String tips;

    public boolean isCanUnBind() {
        return canUnBind;
    }

    public void setCanUnBind(boolean canUnBind) {
        this.canUnBind = canUnBind;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
