/*
 * Wraps the union coupons as a list of ExchangeCouponListBean.ItemBean, the row type
 * ServiceCouponBean also uses, in one get/set pair.
 */
package com.ch999.user.model;

import java.io.Serializable;
import java.util.List;

/**
 * The user's union coupons.
 */
public class UnionCouponListBean implements Serializable {
    private List<ExchangeCouponListBean.ItemBean> list;

    public List<ExchangeCouponListBean.ItemBean> getList() {
        return list;
    }

    public void setList(List<ExchangeCouponListBean.ItemBean> list) {
        this.list = list;
    }
}
