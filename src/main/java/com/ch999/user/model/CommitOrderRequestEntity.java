/*
 * Holds the order id and the payment URL string of a top-up order; both are plain strings stored
 * unchecked and null until set.
 */
package com.ch999.user.model;

import java.io.Serializable;

/**
 * The order made for a top-up.
 */
public class CommitOrderRequestEntity implements Serializable {
    private String orderId;
    private String payUrl;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }
}
