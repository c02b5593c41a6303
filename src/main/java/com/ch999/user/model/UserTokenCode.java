package com.ch999.user.model;

import java.io.Serializable;

/**
 * The member code: a short-lived token shown as bar and QR code.
 */
public class UserTokenCode implements Serializable {
    private String token;
    private int expireSeconds;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getExpireSeconds() {
        return expireSeconds;
    }

    public void setExpireSeconds(int expireSeconds) {
        this.expireSeconds = expireSeconds;
    }
}
