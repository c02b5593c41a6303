package com.ch999.user.model;

import java.io.Serializable;

/**
 * One tab of the coupon screen: its title, type and the count shown on it.
 */
public class CouponTabItemBean implements Serializable {
    private String title;
    private int type;
    private int count;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public CouponTabItemBean() {
    }

    public CouponTabItemBean(String title, int type) {
        this.title = title;
        this.type = type;
    }
}
