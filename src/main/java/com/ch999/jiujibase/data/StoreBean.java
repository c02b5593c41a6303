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
    private String distance;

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
}
