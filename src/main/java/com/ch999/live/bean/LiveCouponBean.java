package com.ch999.live.bean;

/**
 * A coupon of a room, claimed by its rule code.
 */
public class LiveCouponBean {
    private String ruleCode;
    private String title;
    private String price;
    private String description;

    public String getRuleCode() {
        return ruleCode;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getDescription() {
        return description;
    }
}
