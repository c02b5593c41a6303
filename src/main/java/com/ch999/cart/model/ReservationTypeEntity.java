package com.ch999.cart.model;

import java.io.Serializable;

public class ReservationTypeEntity implements Serializable {
    private int type;
    private String name;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
