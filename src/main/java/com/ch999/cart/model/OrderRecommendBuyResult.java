package com.ch999.cart.model;

import java.io.Serializable;

/** The answer of buying a recommended package: the order it went into. */
public class OrderRecommendBuyResult implements Serializable {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
