/*
 * Holds a saved delivery address: contact name and phone, city, street, address line, room number,
 * coordinates, and whether it is the default. Only address has a setter.
 */
package com.ch999.jiujibase.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * A saved delivery address.
 */
public class AddressBean implements Serializable {
    private int id;
    private String name;
    /** Saved and edited as "phone" (AddressApi.editAddress). */
    @JSONField(name = "phone")
    private String mobile;
    private String cityName;
    private int cityId;
    private String address;
    /**
     * False when the value is absent; the ints id and cityId read 0 in the same case.
     */
    private boolean isDefault;
    private String streetName;
    /**
     * Coordinates are kept as strings, so a caller must parse them and allow for null or empty
     * values.
     */
    private String latitude;
    private String longitude;
    private String roomNum;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCityName() {
        return cityName;
    }

    public int getCityId() {
        return cityId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public String getStreetName() {
        return streetName;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getRoomNum() {
        return roomNum;
    }
}
