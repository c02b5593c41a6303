package com.ch999.topic.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A store page card with a title, a line under it and a link (parking), item type 1.
 */
public class NativeData implements MultiItemEntity {
    private String title;
    private String nativeFun;
    private String link;

    public NativeData() {
    }

    public NativeData(String title, String nativeFun, String link) {
        this.title = title;
        this.nativeFun = nativeFun;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public String getNativeFun() {
        return nativeFun;
    }

    public String getLink() {
        return link;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
