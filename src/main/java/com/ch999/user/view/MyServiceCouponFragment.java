/*
 * Reuses the exchange-code tab's layout, list and spinner, but loads service codes and reports the
 * count for tab 3. Because loadCoupons is overridden, pull-to-refresh (wired in the inherited
 * initView) also loads service codes.
 */
package com.ch999.user.view;

import com.ch999.jiujibase.data.BaseObserverData;
import com.ch999.user.model.ServiceCouponBean;

/**
 * The service codes tab (服务码, type 3).
 */
public class MyServiceCouponFragment extends MyExchangeCouponFragment {

    @Override
    public void loadCoupons() {
        mViewModel.loadServiceCoupons(context);
    }

    @Override
    public void onServiceCouponResult(BaseObserverData<ServiceCouponBean> data) {
        refreshLayout.setRefreshing(false);
        if (data.isSucc()) {
            notifyTabCount(3, CouponRows.showCodes(couponList, data.getData().getList(), myCode, "暂无服务码"));
        } else {
            data.toastErrorMsg(context);
        }
    }
}
