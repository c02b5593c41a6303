/*
 * Mutable answer to adding add-on products: the resulting basket id as a string and a count, each
 * with a plain getter and setter and no checks.
 */
package com.ch999.jiujibase.data;

/**
 * The basket the add-on products went into (tmpBasket/shunshoumai/add/v1).
 */
public class OrderShunshoumaiBasketBean {
    private String basketId;
    private int count;

    public String getBasketId() {
        return basketId;
    }

    public void setBasketId(String basketId) {
        this.basketId = basketId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
