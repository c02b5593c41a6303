/*
 * Holds a city id, city name and address text as a Serializable bean with plain getters and
 * setters.
 */
package com.ch999.cart.model;

import java.io.Serializable;

public class AddressBeanByLocation implements Serializable {
    /**
     * An int, so it reads 0 until set, while the strings read null.
     */
    private int cityId;
    private String cityName;
    private String address;

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAddress() {
        return address;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
