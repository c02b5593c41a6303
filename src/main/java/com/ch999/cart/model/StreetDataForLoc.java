/*
 * Holds a street name and its int city id as plain serializable fields; cityId defaults to 0 until
 * set.
 */
package com.ch999.cart.model;

import java.io.Serializable;

public class StreetDataForLoc implements Serializable {
    private String streetName;
    private int cityId;

    public String getStreetName() {
        return streetName;
    }

    public int getCityId() {
        return cityId;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }
}
