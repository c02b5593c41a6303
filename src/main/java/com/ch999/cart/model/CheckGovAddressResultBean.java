/*
 * Holds a pass flag and a tip text for an address check; pass reads false until set, so an
 * unfilled result counts as not passed.
 */
package com.ch999.cart.model;

import java.io.Serializable;

public class CheckGovAddressResultBean implements Serializable {
    private boolean pass;
    private String tip;

    public boolean isPass() {
        return pass;
    }

    public String getTip() {
        return tip;
    }

    public void setPass(boolean pass) {
        this.pass = pass;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
