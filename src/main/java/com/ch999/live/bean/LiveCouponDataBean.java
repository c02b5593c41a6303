package com.ch999.live.bean;

import java.util.List;

import com.ch999.jiujibase.model.DialogBean;

/**
 * The room's coupons and the optional dialog (title and link) of the coupon popup.
 */
public class LiveCouponDataBean {
    private List<LiveCouponBean> data;
    private DialogBean dialog;

    public List<LiveCouponBean> getData() {
        return data;
    }

    public void setData(List<LiveCouponBean> data) {
        this.data = data;
    }

    public DialogBean getDialog() {
        return dialog;
    }

    public void setDialog(DialogBean dialog) {
        this.dialog = dialog;
    }
}
