/*
 * One store's identity, contact details and hours plus a distance, set through setters;
 * StoreSearchData returns a list of these.
 */
package com.ch999.topic.model;

import java.io.Serializable;

/**
 * A store of the store list, with its distance in km when known.
 */
public class StoreData2 implements Serializable {
    /**
     * Primitive, so an unset id reads as 0.
     */
    private int id;
    private String code;
    private String name;
    private String address;
    private String tel;
    private String hours;
    /**
     * Reads 0.0 when unset, the same as a store at no distance, so a zero here does not show that
     * the distance was known.
     */
    private double distance;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }
}
