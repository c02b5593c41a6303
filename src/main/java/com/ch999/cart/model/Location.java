package com.ch999.cart.model;

import java.io.Serializable;

/** A position as sent to the street lookup. */
public class Location implements Serializable {
    private final String lat;
    private final String lng;

    public Location(String lat, String lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
