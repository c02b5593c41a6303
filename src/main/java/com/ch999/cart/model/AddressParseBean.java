/*
 * Holds a contact's name and phone together with a city id, city name and address, as a
 * Serializable bean with plain getters and setters.
 */
package com.ch999.cart.model;

import java.io.Serializable;

public class AddressParseBean implements Serializable {
    private String name;
    /**
     * Plain text with no format check here; the 11-digit rule appears only in
     * CommitOrderEntity.isPhoneNum.
     */
    private String phone;
    private int cityId;
    private String cityName;
    private String address;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAddress() {
        return address;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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
