/*
 * One city's id, name, coordinates and the province it belongs to, each set through its setter,
 * like HotClitys with a province added.
 */
package com.ch999.topic.model;

import java.io.Serializable;

/**
 * A city of the city picker's full list.
 */
public class TopicCityData implements Serializable {
    private int cityId;
    private String cityName;
    /**
     * Latitude and longitude as doubles; unset values read 0.0.
     */
    private double lat;
    private double lng;
    /**
     * Primitive, so an unset province reads 0 rather than null.
     */
    private int provinceId;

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

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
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
