/*
 * Callbacks a coupon screen implements to show messages, a coupon list, or a single coupon.
 */
package com.ch999.jiujibase.preseter;

import com.ch999.jiujibase.model.CouponBean;

public class CouponContract {
    public interface CouponView {
        void showMessage(String msg);

        void showCoupons(CouponBean couponBean);

        void showCouponItem(CouponBean.ListBean couponBean);
    }
}
