/*
 * Shows one list of codes for a tab. loadCoupons asks the view model for this tab's codes, and the
 * result callback stops the spinner and hands the list to CouponRows.showCodes. The count that
 * showCodes returns becomes the count for tab 1. Subclasses reuse the protected list and spinner
 * with their own load and result methods.
 */
package com.ch999.user.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ch999.jiujibase.data.BaseObserverData;
import com.ch999.user.R;
import com.ch999.user.model.ExchangeCouponListBean;

/**
 * The gift exchange codes tab (礼品兑换码, type 1).
 */
public class MyExchangeCouponFragment extends MyCouponListBaseFragment {
    protected LinearLayout couponList;
    protected SwipeRefreshLayout refreshLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_coupon_page, container, false);
    }

    @Override
    public void initView() {
        couponList = getView().findViewById(R.id.ll_coupons);
        refreshLayout = getView().findViewById(R.id.srl_coupons);
        refreshLayout.setOnRefreshListener(this::loadCoupons);
    }

    @Override
    public void loadCoupons() {
        mViewModel.loadExchangeCoupons(context);
    }

    @Override
    public void onExchangeCouponListResult(BaseObserverData<ExchangeCouponListBean> data) {
        refreshLayout.setRefreshing(false);
        if (data.isSucc()) {
            // The count from showCodes becomes the tab's count; on failure the old rows stay and
            // only a toast shows.
            notifyTabCount(1, CouponRows.showCodes(couponList, data.getData().getList(), myCode, "暂无礼品兑换码"));
        } else {
            data.toastErrorMsg(context);
        }
    }
}
