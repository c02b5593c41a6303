// Stand-in for the app's IM entity bean IMSignature in its GoBelieve IMKit fork (com.beetle.bauhinia.entity):
// the IM sign-in answer (getSignature): the IM user id and the token the IM client signs in with.
package com.beetle.bauhinia.entity;

import java.io.Serializable;

public class IMSignature implements Serializable {
    private long uid;
    private String token;
    private String signature;
    private long expireTime;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }
}
