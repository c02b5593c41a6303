/*
 * Holds a store record: numeric id, name, address, phone and a coordinate pair kept as doubles,
 * read and written only through plain accessors.
 */
package com.ch999.topic.model;

import java.io.Serializable;

/**
 * A store as the store handler page describes it.
 */
public class TopicMapData implements Serializable {
    private int id;
    private String name;
    private String address;
    private String tel;
    /**
     * lat and lng stay 0.0 when unset, so an unset position reads the same as a real point at 0,0.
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

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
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
