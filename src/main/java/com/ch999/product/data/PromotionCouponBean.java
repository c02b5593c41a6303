package com.ch999.product.data;


/** A coupon of a promotion. */
public class PromotionCouponBean {
    public String id;
    public String title;
}
