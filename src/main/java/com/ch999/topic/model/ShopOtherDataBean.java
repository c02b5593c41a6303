/*
 * Three strings set through setters, a source page, a hotline and a notice, each null until set.
 */
package com.ch999.topic.model;

import java.io.Serializable;

/**
 * Store-page extras for a source page: hotline and notice.
 */
public class ShopOtherDataBean implements Serializable {
    /**
     * Names the source page the hotline and notice apply to, kept as text.
     */
    private String from;
    private String hotline;
    private String notice;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getHotline() {
        return hotline;
    }

    public void setHotline(String hotline) {
        this.hotline = hotline;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }
}
