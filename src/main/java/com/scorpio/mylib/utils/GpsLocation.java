/*
 * A mutable holder for a location result, where a nonzero errorCode with errorInfo reports a
 * failed lookup.
 */
package com.scorpio.mylib.utils;

/** A located position: latitude and longitude, and an error code (0 when located). */
public class GpsLocation {
    private double latitude;
    private double longitude;
    private int errorCode;
    private String errorInfo;

    public GpsLocation() {
    }

    /**
     * errorCode keeps its default 0, so a position built this way counts as located; errorInfo
     * stays null.
     */
    public GpsLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    @Override
    public String toString() {
        // errorInfo is left out of this text, so only the code shows why a lookup failed.
        return "GpsLocation{lat=" + latitude + ", lng=" + longitude + ", errorCode=" + errorCode + "}";
    }
}
