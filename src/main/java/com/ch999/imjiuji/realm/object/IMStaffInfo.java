/*
 * Carries one routable agent: a numeric staff id plus username, nickname and department name. Data
 * only; every field starts at 0 or null until set.
 */
package com.ch999.imjiuji.realm.object;

import java.io.Serializable;

/**
 * An agent of the customer-service routing list.
 */
public class IMStaffInfo implements Serializable {
    /**
     * An int, unlike the uid of IMUserInfo, which is a String, so the two ids cannot be compared
     * directly.
     */
    private int staffId;
    private String username;
    private String nickname;
    private String departName;

    public int getStaffId() {
        return staffId;
    }

    public void setStaffId(int staffId) {
        this.staffId = staffId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }
}
