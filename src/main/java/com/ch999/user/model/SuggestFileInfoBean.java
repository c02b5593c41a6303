package com.ch999.user.model;

import android.net.Uri;

/**
 * One attachment of a feedback: its type (1 picture, 2 video), where it is, its file name and
 * whether it still needs compressing before upload.
 */
public class SuggestFileInfoBean {
    private final int fileType;
    private final Uri uri;
    private final String fileName;
    private final boolean needCompress;

    public SuggestFileInfoBean(int fileType, Uri uri, String fileName, boolean needCompress) {
        this.fileType = fileType;
        this.uri = uri;
        this.fileName = fileName;
        this.needCompress = needCompress;
    }

    public int getFileType() {
        return fileType;
    }

    public Uri getUri() {
        return uri;
    }

    public String getFileName() {
        return fileName;
    }

    public boolean isNeedCompress() {
        return needCompress;
    }
}
