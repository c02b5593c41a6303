package com.ch999.user.model;

import java.io.Serializable;

/**
 * The user's real-name binding: whether there is one, and the (masked) name and ID number.
 */
public class IdentityInfoBean implements Serializable {
    private boolean bind;
    private String realName;
    private String idCard;

    public boolean isBind() {
        return bind;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }
}
