/*
 * Stores the user name, the avatar and an int loginType for the last account. Values are kept as
 * given, and loginType has no named constants here, so an unset value reads 0.
 */
package com.ch999.user.model;

import java.io.Serializable;

/**
 * The last account signed in on this device, for signing in again.
 */
public class ReLoginInfo implements Serializable {
    private String userName;
    private String avatar;
    private int loginType;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }
}
