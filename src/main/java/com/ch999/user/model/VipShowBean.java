package com.ch999.user.model;

/**
 * One floor of the VIP-club list: its item view type (the provider that draws it) and the floor's data.
 */
public class VipShowBean implements com.chad.library.adapter.base.entity.MultiItemEntity {
    private final int itemType;
    private final Object object;

    public VipShowBean(int itemType, Object object) {
        this.itemType = itemType;
        this.object = object;
    }

    public int getItemType() {
        return itemType;
    }

    public Object getObject() {
        return object;
    }
}
