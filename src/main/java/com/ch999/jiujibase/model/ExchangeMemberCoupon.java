package com.ch999.jiujibase.model;

import java.io.Serializable;

/**
 * The coupon a member exchange hands out: its code and name.
 */
public class ExchangeMemberCoupon implements Serializable {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
