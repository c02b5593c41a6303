/*
 * A plain mutable record of one uploaded file. Each field has a getter and setter pair, and
 * nothing is derived or checked, so values such as an empty fid or a zero size are kept as given.
 */
package com.ch999.jiujibase.data;

import java.io.Serializable;

/**
 * An uploaded file: its id, URL, path relative to the file service, name and size.
 */
public class FileResultBean implements Serializable {
    private String fid;
    private String filePath;
    private String fileRelativePath;
    private String fileName;
    /**
     * Held as a long, so sizes of 2 GB and above fit without overflow.
     */
    private long fileSize;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileRelativePath() {
        return fileRelativePath;
    }

    public void setFileRelativePath(String fileRelativePath) {
        this.fileRelativePath = fileRelativePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
