package com.ch999.cart.model;

import java.io.Serializable;

public class LotteryResultBean implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
