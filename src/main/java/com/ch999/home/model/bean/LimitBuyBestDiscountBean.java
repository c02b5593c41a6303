/*
 * Plain holder pairing a limit-buy id with its discount text. Both are strings that are set and
 * read through the accessors, with no parsing or checks.
 */
package com.ch999.home.model.bean;

/** Best discount of a limit-buy activity. */
public class LimitBuyBestDiscountBean {
    private String limitBuyId;
    private String discount;

    public String getLimitBuyId() {
        return limitBuyId;
    }

    public void setLimitBuyId(String limitBuyId) {
        this.limitBuyId = limitBuyId;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }
}
