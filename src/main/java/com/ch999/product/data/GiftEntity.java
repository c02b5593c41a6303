package com.ch999.product.data;

/** The search red packet for a keyword. */
public class GiftEntity {
    public double price;
    public String name;
    public String ruleId;

    public double getPrice() {
        return price;
    }
}
