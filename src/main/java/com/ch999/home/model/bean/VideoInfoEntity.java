/*
 * Mutable holder for a video's file id, play address, cover address and duration, read and written
 * through plain accessors. The strings stay null and the duration stays 0 until they are set;
 * nothing here checks or converts them.
 */
package com.ch999.home.model.bean;

/** A video's playable info from the upload host. */
public class VideoInfoEntity {
    private String fid;
    private String playUrl;
    private String coverUrl;
    private int duration;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
