package com.ch999.order.model.bean;

import java.io.Serializable;

/** How an order may change its delivery: its address now. */
public class ChangeOrderDistributionEntity implements Serializable {
    private String address;
    private int addressId;

    public String getAddress() {
        return address;
    }

    public int getAddressId() {
        return addressId;
    }
}
