package com.ch999.order.model.bean;

import java.io.Serializable;

/** Progress of an order on its way (dynamics/process/v1). */
public class OrderDynamicsEntity implements Serializable {
    private String text;

    public String getText() {
        return text;
    }
}
