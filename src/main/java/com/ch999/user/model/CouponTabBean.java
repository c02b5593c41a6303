/*
 * Wraps the list of tab entries under maCount; the list is stored as given and is null until
 * setMaCount is called.
 */
package com.ch999.user.model;

import java.io.Serializable;
import java.util.List;

/**
 * The counts of the coupon screen's tabs.
 */
public class CouponTabBean implements Serializable {
    private List<CouponTabItemBean> maCount;

    public List<CouponTabItemBean> getMaCount() {
        return maCount;
    }

    public void setMaCount(List<CouponTabItemBean> maCount) {
        this.maCount = maCount;
    }
}
