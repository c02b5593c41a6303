/*
 * Holds an int type and its name as a plain serializable pair; type defaults to 0 until set.
 */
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

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }
}
