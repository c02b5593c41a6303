/*
 * One search hit with a name, an address, the city it lies in and a map position, all filled
 * through setters.
 */
package com.ch999.topic.model;

import java.io.Serializable;

/**
 * A place found by the map search: a city or a store, with its city.
 */
public class SearchCityBean implements Serializable {
    private String name;
    private String address;
    /**
     * Primitive, so a hit without a city reads as 0 rather than null.
     */
    private int cityId;
    private String cityName;
    /**
     * Unset coordinates read 0.0, the same as a real point at zero latitude or longitude.
     */
    private double lat;
    private double lng;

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

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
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
