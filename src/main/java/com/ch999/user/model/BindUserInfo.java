/*
 * Carries the QQ and WeChat binding state as paired fields: a flag, an open id and a nickname for
 * each, plus a nested holder with the WeChat union id. Every field has a plain getter and setter
 * with no checks, so the flag and the id strings can disagree, and readers decide which one to
 * rely on.
 */
package com.ch999.user.model;

import java.io.Serializable;

/**
 * The third-party accounts bound to the user.
 */
public class BindUserInfo implements Serializable {
    /**
     * Set independently of qqopenid and qqnickname; nothing here clears those when the flag is
     * false.
     */
    private boolean qqBind;
    private boolean wxBind;
    private String qqopenid;
    private String qqnickname;
    private String wxopenid;
    private String wxnickname;
    private UserWxInfo userWxInfo;

    public boolean isQqBind() {
        return qqBind;
    }

    public void setQqBind(boolean qqBind) {
        this.qqBind = qqBind;
    }

    public boolean isWxBind() {
        return wxBind;
    }

    public void setWxBind(boolean wxBind) {
        this.wxBind = wxBind;
    }

    public String getQqopenid() {
        return qqopenid;
    }

    public void setQqopenid(String qqopenid) {
        this.qqopenid = qqopenid;
    }

    public String getQqnickname() {
        return qqnickname;
    }

    public void setQqnickname(String qqnickname) {
        this.qqnickname = qqnickname;
    }

    public String getWxopenid() {
        return wxopenid;
    }

    public void setWxopenid(String wxopenid) {
        this.wxopenid = wxopenid;
    }

    public String getWxnickname() {
        return wxnickname;
    }

    public void setWxnickname(String wxnickname) {
        this.wxnickname = wxnickname;
    }

    public UserWxInfo getUserWxInfo() {
        return userWxInfo;
    }

    public void setUserWxInfo(UserWxInfo userWxInfo) {
        this.userWxInfo = userWxInfo;
    }

    /**
     * The bound WeChat account.
     */
    public static class UserWxInfo implements Serializable {
        /**
         * Null until setUnionid is called; the userWxInfo holder itself may also be null.
         */
        private String unionid;

        public String getUnionid() {
            return unionid;
        }

        public void setUnionid(String unionid) {
            this.unionid = unionid;
        }
    }
}
