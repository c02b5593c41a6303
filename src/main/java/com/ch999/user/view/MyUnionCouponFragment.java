package com.ch999.user.view;

import com.ch999.jiujibase.data.BaseObserverData;
import com.ch999.user.model.UnionCouponListBean;

/**
 * The union gift coupons tab (联合礼券, type 2), shown only to members of a union.
 */
public class MyUnionCouponFragment extends MyExchangeCouponFragment {

    @Override
    public void loadCoupons() {
        mViewModel.loadUnionCoupons(context);
    }

    @Override
    public void onUnionCouponListResult(BaseObserverData<UnionCouponListBean> data) {
        refreshLayout.setRefreshing(false);
        if (data.isSucc()) {
            notifyTabCount(2, CouponRows.showCodes(couponList, data.getData().getList(), myCode, "暂无联合礼券"));
        } else {
            data.toastErrorMsg(context);
        }
    }
}
