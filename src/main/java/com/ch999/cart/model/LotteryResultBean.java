/*
 * Holds an int id and a name as plain serializable fields with matching getters and setters.
 */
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

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
