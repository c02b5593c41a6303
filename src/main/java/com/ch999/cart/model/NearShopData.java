/*
 * Holds one shop entry: an int id, a name, an address and a distance, all stored as given with
 * plain getters and setters.
 */
package com.ch999.cart.model;

import java.io.Serializable;

public class NearShopData implements Serializable {
    private int id;
    private String name;
    private String address;
    /**
     * distance is text, so it is shown as received; nothing here computes or parses it.
     */
    private String distance;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
