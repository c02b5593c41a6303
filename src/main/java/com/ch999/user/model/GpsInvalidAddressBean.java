package com.ch999.user.model;

import java.io.Serializable;

/**
 * Whether a saved address has a location that no longer holds, and the tip to show.
 */
public class GpsInvalidAddressBean implements Serializable {
    private boolean hasGpsInvalidAddr;
    private String gpsInvalidAddrTips;

    public boolean getHasGpsInvalidAddr() {
        return hasGpsInvalidAddr;
    }

    public void setHasGpsInvalidAddr(boolean hasGpsInvalidAddr) {
        this.hasGpsInvalidAddr = hasGpsInvalidAddr;
    }

    public String getGpsInvalidAddrTips() {
        return gpsInvalidAddrTips;
    }

    public void setGpsInvalidAddrTips(String gpsInvalidAddrTips) {
        this.gpsInvalidAddrTips = gpsInvalidAddrTips;
    }
}
