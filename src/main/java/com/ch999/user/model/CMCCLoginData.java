/*
 * Pairs the mobile number and token from a one-key login answer; both are plain strings stored
 * unchecked and null until set.
 */
package com.ch999.user.model;

import java.io.Serializable;

/**
 * The answer to a carrier one-key login token.
 */
public class CMCCLoginData implements Serializable {
    private String mobile;
    private String token;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
