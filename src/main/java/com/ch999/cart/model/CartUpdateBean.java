package com.ch999.cart.model;

import java.io.Serializable;

/** Answer of a count change: the entry's new count and the cart total. */
public class CartUpdateBean implements Serializable {
    private int basketId;
    private int count;
    private String totalPrice;

    public int getBasketId() {
        return basketId;
    }

    public int getCount() {
        return count;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setBasketId(int basketId) {
        this.basketId = basketId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
