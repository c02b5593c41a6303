/*
 * A store summary with a mutable id, name, address, phone and open time, and a read-only distance.
 * A nested BusinessStatus carries a numeric status and a second opening-hours text. Values are
 * kept as given, with no parsing or checks.
 */
package com.ch999.jiujibase.data;

import java.io.Serializable;
import java.util.List;

/**
 * A store: id, name, address, phone and distance.
 */
public class StoreBean implements Serializable {
    private String id;
    private String name;
    private String address;
    private String phone;
    /**
     * A preformatted string with no setter, so it can be read but not recalculated here.
     */
    private String distance;
    private String openTime;
    private BusinessStatus businessStatus;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getDistance() {
        return distance;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public BusinessStatus getBusinessStatus() {
        return businessStatus;
    }

    public void setBusinessStatus(BusinessStatus businessStatus) {
        this.businessStatus = businessStatus;
    }

    /** Whether the store is open now (status 2: resting) and its opening hours. */
    public static class BusinessStatus implements Serializable {
        private int status;
        /**
         * A second opening-hours text, separate from the store's own openTime; neither is derived
         * from the other.
         */
        private String openTime2;

        public int getStatus() {
            return status;
        }

        public String getOpenTime2() {
            return openTime2;
        }
    }
}
