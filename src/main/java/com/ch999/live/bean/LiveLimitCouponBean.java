package com.ch999.live.bean;

import java.util.List;

/**
 * A limited-time coupon offer: its coupons, title, tip and seconds it stays open.
 */
public class LiveLimitCouponBean {
    private int limitedTime;
    private List<LiveCouponBean> liveCouponCode;
    private String title;
    private String tip;

    public int getLimitedTime() {
        return limitedTime;
    }

    public List<LiveCouponBean> getLiveCouponCode() {
        return liveCouponCode;
    }

    public String getTitle() {
        return title;
    }

    public String getTip() {
        return tip;
    }
}
