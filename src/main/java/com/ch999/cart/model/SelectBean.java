package com.ch999.cart.model;

import com.ch999.jiujibase.data.StoreBean;

/** A store picked for pick-up, as the store choice sends it (JSON, bus event 10039). */
public class SelectBean {
    private String id;
    private String name;
    private String phone;
    private String address;
    private String openTime;
    private StoreBean.BusinessStatus businessStatus;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getOpenTime() {
        return openTime;
    }

    public StoreBean.BusinessStatus getBusinessStatus() {
        return businessStatus;
    }
}
