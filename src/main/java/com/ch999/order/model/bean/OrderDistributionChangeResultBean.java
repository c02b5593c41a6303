package com.ch999.order.model.bean;

import java.io.Serializable;

/** The result of changing an order's delivery. */
public class OrderDistributionChangeResultBean implements Serializable {
    private String message;

    public String getMessage() {
        return message;
    }
}
