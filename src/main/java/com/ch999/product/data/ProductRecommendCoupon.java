package com.ch999.product.data;


/** A coupon recommended for a category near the user. */
public class ProductRecommendCoupon {
    public String code;
    public String title;
    public String amount;
}
