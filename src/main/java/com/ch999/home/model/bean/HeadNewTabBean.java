package com.ch999.home.model.bean;

/** A news (toutiao) head tab: its category ids and the page shown. */
public class HeadNewTabBean {
    private String cateIds;
    private String title;
    private int current;

    public String getCateIds() {
        return cateIds;
    }

    public void setCateIds(String cateIds) {
        this.cateIds = cateIds;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }
}
