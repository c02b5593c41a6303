/*
 * Holds one city's id, name and coordinates, each set through its setter.
 */
package com.ch999.topic.model;

import java.io.Serializable;

/**
 * A hot city of the city picker.
 */
public class HotClitys implements Serializable {
    private int cityId;
    private String cityName;
    /**
     * Latitude and longitude as doubles; both read 0.0 when unset, which is itself a real point,
     * so a missing position cannot be told apart from it.
     */
    private double lat;
    private double lng;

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
