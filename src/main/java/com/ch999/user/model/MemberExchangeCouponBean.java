package com.ch999.user.model;

import java.io.Serializable;
import java.util.List;

/**
 * Coupons the user can take for member points.
 */
public class MemberExchangeCouponBean implements Serializable {
    private List<MyCouponListBean.ListBean> list;

    public List<MyCouponListBean.ListBean> getList() {
        return list;
    }

    public void setList(List<MyCouponListBean.ListBean> list) {
        this.list = list;
    }
}
