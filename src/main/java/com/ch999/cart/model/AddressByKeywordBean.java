/*
 * Holds a place's name, address and coordinates as a Serializable bean with plain getters and
 * setters.
 */
package com.ch999.cart.model;

import java.io.Serializable;

public class AddressByKeywordBean implements Serializable {
    private String name;
    private String address;
    /**
     * Latitude and longitude are kept as text, so callers parse them before any math, and nothing
     * here checks their range.
     */
    private String latitude;
    private String longitude;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
