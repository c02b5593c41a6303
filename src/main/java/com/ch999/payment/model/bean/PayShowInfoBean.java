/*
 * A Serializable bean with three string fields; the price stays text, so it is never parsed or
 * formatted here.
 */
package com.ch999.payment.model.bean;

import java.io.Serializable;

/** What a help-pay link shows: who asks, for which order and amount. */
public class PayShowInfoBean implements Serializable {
    private String nickName;
    private String orderId;
    private String price;

    public String getNickName() {
        return nickName;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPrice() {
        return price;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
