/*
 * Pairs an area id with its city name, each set through its setter.
 */
package com.ch999.topic.model;

import java.io.Serializable;

/**
 * The area (city) of a position.
 */
public class TopicAreaIdData implements Serializable {
    /**
     * Primitive, so an unset area reads as 0 rather than null.
     */
    private int areaId;
    private String cityName;

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
