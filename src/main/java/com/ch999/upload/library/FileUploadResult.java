/*
 * Gson fills these private fields by name from the "data" object of the file service's answer.
 * There are no setters, so renaming a field stops it from being filled.
 */
package com.ch999.upload.library;

import java.io.Serializable;

/**
 * What the file service answers for an uploaded file.
 */
public class FileUploadResult implements Serializable {
    private String fid;
    private String fileUrl;
    private String fileRelativePath;
    private String fileName;
    private long size;

    public String getFid() {
        return fid;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFileRelativePath() {
        return fileRelativePath;
    }

    public String getFileName() {
        return fileName;
    }

    public long getSize() {
        return size;
    }
}
