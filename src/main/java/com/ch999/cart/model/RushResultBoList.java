/*
 * Holds one rushId and ppid pair as strings; CartInfoFragment fills both with String.valueOf and
 * sends one per request.
 */
package com.ch999.cart.model;

import java.io.Serializable;

public class RushResultBoList implements Serializable {
    private String rushId;
    private String ppid;

    public String getRushId() {
        return rushId;
    }

    public String getPpid() {
        return ppid;
    }

    public void setRushId(String rushId) {
        this.rushId = rushId;
    }

    public void setPpid(String ppid) {
        this.ppid = ppid;
    }
}
