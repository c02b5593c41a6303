// Stand-in for the Baidu OCR SDK's access token (com.baidu.ocr.sdk.model.AccessToken).
package com.baidu.ocr.sdk.model;

public class AccessToken {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getAccessToken() {
        return token;
    }
}
