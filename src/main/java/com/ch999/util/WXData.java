package com.ch999.util;

/**
 * The WeChat user info the sign-in returns (sns/userinfo): the avatar's URL.
 */
public class WXData {

    private String headimgurl;

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }
}
