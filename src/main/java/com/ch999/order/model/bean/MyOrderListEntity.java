package com.ch999.order.model.bean;

import java.io.Serializable;

/** The member's orders summary (member/getOrderList/v3). */
public class MyOrderListEntity implements Serializable {
    private int total;

    public int getTotal() {
        return total;
    }
}
