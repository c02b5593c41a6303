package com.ch999.user.model;

import java.io.Serializable;

/**
 * The answer to binding or unbinding an account; a rebind tip when the account is bound elsewhere.
 */
public class UserBindManageData implements Serializable {
    private RebindTip rebindTip;

    public RebindTip getRebindTip() {
        return rebindTip;
    }

    public void setRebindTip(RebindTip rebindTip) {
        this.rebindTip = rebindTip;
    }

    /**
     * Why binding needs confirming.
     */
    public static class RebindTip implements Serializable {
        private String rebindTips;

        public String getRebindTips() {
            return rebindTips;
        }

        public void setRebindTips(String rebindTips) {
            this.rebindTips = rebindTips;
        }
    }
}
