/*
 * Holds a QQ profile answer: an int ret, a nickname and an avatar URL string in figureurl_qq_2,
 * whose getter and setter keep that underscore name as it stands.
 */
package com.ch999.user.model;

import java.io.Serializable;

/**
 * The QQ account's profile.
 */
public class QQInfo implements Serializable {
    private int ret;
    private String nickname;
    private String figureurl_qq_2;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFigureurl_qq_2() {
        return figureurl_qq_2;
    }

    public void setFigureurl_qq_2(String figureurl_qq_2) {
        this.figureurl_qq_2 = figureurl_qq_2;
    }
}
