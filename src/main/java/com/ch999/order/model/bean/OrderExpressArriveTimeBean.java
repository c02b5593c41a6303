package com.ch999.order.model.bean;

import java.io.Serializable;

/** When an order would arrive at the chosen address. */
public class OrderExpressArriveTimeBean implements Serializable {
    private String arriveTime;

    public String getArriveTime() {
        return arriveTime;
    }
}
