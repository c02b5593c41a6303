/*
 * A read-only view over a copy of a string map. Each getter looks up one fixed key and turns a
 * missing value into "" instead of null, and the integer getters turn missing or non-numeric
 * values into 0. The map is copied in the constructor, so later changes to the caller's map don't
 * show. The two coordinate getters join lat and lng in opposite orders and give "" unless both are
 * present.
 */
package com.ch999.util;

import java.util.HashMap;
import java.util.Map;

/**
 * A snapshot of the user's and the location's state as BaseInfo stores it (one string per key).
 */
public class BaseData {
    private final Map<String, String> values;

    public BaseData(Map<String, String> values) {
        this.values = new HashMap<>(values);
    }

    private String get(String key) {
        String v = values.get(key);
        return v == null ? "" : v;
    }

    /**
     * Trims first, so " 12 " gives 12, while "" or "abc" gives 0, the same as a stored 0.
     */
    private int getInt(String key) {
        try {
            return Integer.parseInt(get(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getUserId() {
        return get("userid");
    }

    public String getAuthorization() {
        return get("Authorization");
    }

    public String getSignTicket() {
        return get("signTicket");
    }

    public String getUUID() {
        return get("UUID");
    }

    public String getUserMobile() {
        return get("mobile");
    }

    public String getNikeName() {
        return get("username");
    }

    public String getFaceUrl() {
        return get("userface");
    }

    public String getUserLevel() {
        return get("user_level");
    }

    public int getCityId() {
        return getInt("cityid");
    }

    public String getCityName() {
        return get("cityname");
    }

    public String getPid() {
        return get("pid");
    }

    public String getPname() {
        return get("pname");
    }

    public String getZid() {
        return get("zid");
    }

    public String getZname() {
        return get("zname");
    }

    public boolean isHasShop() {
        // Only "true", in any letter case, gives true; a missing value gives false.
        return Boolean.parseBoolean(get("hasShop"));
    }

    /** The default city's name the location answer gave (stored as "defaultCityname"). */
    public String getDefaultCityName() {
        return get("defaultCityname");
    }

    public int getLastlocationCityId() {
        return getInt("lastloctionCityId");
    }

    public int getLocationStoreCityId() {
        return getInt("locationStoreCityId");
    }

    public String getLocationStoreCityName() {
        return get("locationStoreCityName");
    }

    public String getLocationStoreName() {
        return get("locationStoreName");
    }

    public String getLatStr() {
        return get("lat");
    }

    public String getLngStr() {
        return get("lng");
    }

    /** "lng,lat", or "" before the first location. */
    public String getLngLatStr() {
        // E.g. lat 30.5 and lng 114.3 give "114.3,30.5"; if either is missing the result is "".
        return get("lat").isEmpty() || get("lng").isEmpty() ? "" : get("lng") + "," + get("lat");
    }

    /** "lat,lng", or "" before the first location. */
    public String getLatLngStr() {
        // Same inputs in the other order: lat 30.5 and lng 114.3 give "30.5,114.3".
        return get("lat").isEmpty() || get("lng").isEmpty() ? "" : get("lat") + "," + get("lng");
    }
}
