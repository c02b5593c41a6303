/*
 * Holds a store's id, name, address and map coordinates, each set through its setter.
 */
package com.ch999.topic.model;

import java.io.Serializable;

/**
 * Where a store is.
 */
public class ShopLocationInfoBean implements Serializable {
    /**
     * Primitive, so an unset id reads as 0.
     */
    private int id;
    private String name;
    private String address;
    /**
     * Latitude and longitude as doubles; unset values read 0.0, so a missing position cannot be
     * told from a real point at zero.
     */
    private double lat;
    private double lng;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
