/*
 * Carries one chat participant's uid, username, nickname and avatar as strings; each stays null
 * until its setter runs, so readers must allow for a missing nickname or avatar.
 */
package com.ch999.imjiuji.realm.object;

import java.io.Serializable;

/**
 * A chat user (customer or agent).
 */
public class IMUserInfo implements Serializable {
    /**
     * A String, so ids compare with equals rather than ==.
     */
    private String uid;
    private String username;
    private String nickname;
    private String avatar;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
