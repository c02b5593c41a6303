/*
 * Holds the confirmation page's texts as a plain Serializable bean with a getter and setter for
 * each field. Nothing is checked or defaulted, so every value stays null until its setter is
 * called. The button labels are a list of BtnsBean, kept in the list's own order.
 */
package com.ch999.user.authorization.model;

import java.io.Serializable;
import java.util.List;

/**
 * The PC-login confirmation page's texts: title, heading, picture, explanation and the labels of
 * its login and cancel buttons.
 */
public class ScanningBackgroundData implements Serializable {
    private String title;
    private String headContent;
    private String imagePath;
    private String explain;
    /**
     * Null until setBtns is called; the list is stored as given, with no copy.
     */
    private List<BtnsBean> btns;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHeadContent() {
        return headContent;
    }

    public void setHeadContent(String headContent) {
        this.headContent = headContent;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public List<BtnsBean> getBtns() {
        return btns;
    }

    public void setBtns(List<BtnsBean> btns) {
        this.btns = btns;
    }

    /** One button's label. */
    public static class BtnsBean implements Serializable {
        /**
         * Null until setText is called. BtnsBean has to be Serializable too, because serializing
         * the outer bean also writes each element of btns.
         */
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
