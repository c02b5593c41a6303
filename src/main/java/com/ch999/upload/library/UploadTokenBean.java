package com.ch999.upload.library;

import java.io.Serializable;

/**
 * A token of the file service; uploads carry it.
 */
public class UploadTokenBean implements Serializable {
    private String token;

    public UploadTokenBean() {
    }

    public UploadTokenBean(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
