/*
 * Read-only pairing of a city id and name with its list of StoreBean entries. Each is returned as
 * stored, and the list may be null.
 */
package com.ch999.jiujibase.data;

import java.io.Serializable;
import java.util.List;

/**
 * City services: the city's stores near the user.
 */
public class StoryInfoEntity implements Serializable {
    private int cityId;
    private String cityName;
    private List<StoreBean> stores;

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public List<StoreBean> getStores() {
        return stores;
    }
}
