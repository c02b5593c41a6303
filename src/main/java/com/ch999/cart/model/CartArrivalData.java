/*
 * Carries a total price and a reduced amount, both as text, so any sum or comparison must parse
 * them first.
 */
package com.ch999.cart.model;

import java.io.Serializable;

public class CartArrivalData implements Serializable {
    private String totalPrice;
    private String reducePrice;

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getReducePrice() {
        return reducePrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setReducePrice(String reducePrice) {
        this.reducePrice = reducePrice;
    }
}
