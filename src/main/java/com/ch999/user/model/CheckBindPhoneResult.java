/*
 * Holds the bound flag with the bound account's name and avatar. Setters store values as given, so
 * userName and avatar stay null unless set, whatever bind says.
 */
package com.ch999.user.model;

import java.io.Serializable;

/**
 * Whether a phone is bound to an account already.
 */
public class CheckBindPhoneResult implements Serializable {
    private boolean bind;
    private String userName;
    private String avatar;

    public boolean isBind() {
        return bind;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }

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
}
