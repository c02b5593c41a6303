// Stand-in for the Baidu OCR SDK's access token (com.baidu.ocr.sdk.model.AccessToken).
package com.baidu.ocr.sdk.model;

public class AccessToken {
    /** Issued locally; the stand-in needs no server token. */
    public AccessToken() {
    }
}
