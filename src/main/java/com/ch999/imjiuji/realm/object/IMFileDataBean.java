/*
 * Describes one local media file for a pending upload: an id, the file path, its size, a duration
 * and a poster, plus the uri flag, whose meaning is left to the code that reads it. Data only.
 */
package com.ch999.imjiuji.realm.object;

import java.io.Serializable;

/**
 * A file of a picture, video or voice message waiting for its upload.
 */
public class IMFileDataBean implements Serializable {
    private String id;
    private boolean uri;
    private String filePath;
    /**
     * A long, so sizes past the int limit of about 2 GB still fit.
     */
    private long fsize;
    private int duration;
    private String poster;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isUri() {
        return uri;
    }

    public void setUri(boolean uri) {
        this.uri = uri;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFsize() {
        return fsize;
    }

    public void setFsize(long fsize) {
        this.fsize = fsize;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }
}
