/*
 * Holds the user's profile fields (user name, nickname, mobile, email, avatar, birthday and sex),
 * each in a plain get/set pair with no checks.
 */
package com.ch999.user.model;

import java.io.Serializable;

/**
 * The user's profile.
 */
public class UserMyInfoData implements Serializable {
    private String userName;
    private String nickName;
    private String mobile;
    private String email;
    private String avatar;
    /**
     * Birthday is kept as a string, so its format is whatever the sender supplies; nothing here
     * parses it.
     */
    private String birthday;
    /**
     * Sex is a bare int code with no constants defined here, and reads 0 when never set.
     */
    private int sex;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
