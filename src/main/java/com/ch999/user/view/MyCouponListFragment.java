/*
 * Adds three stacked sections to the shared coupon layout and fills them from three view-model
 * loads, each answered by its own result callback: the user's coupons, member exchange coupons and
 * recommended coupons. loadCoupons starts all three together, both on pull-to-refresh and after a
 * successful give-back or exchange. Receiving a recommended coupon does less: it redraws the
 * recommendations from the bean kept in recommend and reloads only the user's coupons. Of the
 * three load results, only the user's-coupon one stops the refresh spinner and reports the count
 * for tab 0.
 */
package com.ch999.user.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ch999.commonUI.ToastUtil;
import com.ch999.jiujibase.data.BaseObserverData;
import com.ch999.user.R;
import com.ch999.user.model.MemberExchangeCouponBean;
import com.ch999.user.model.MyCouponListBean;
import com.ch999.user.model.RecommendCouponBean;

import kotlin.Unit;

/**
 * The coupons tab (优惠券, type 0): the user's coupons (a points-bought one can be given back),
 * coupons to take for member points, and recommended coupons to receive, with the recommendation's
 * bottom links.
 */
public class MyCouponListFragment extends MyCouponListBaseFragment {
    private LinearLayout myList;
    private LinearLayout memberList;
    private LinearLayout recommendList;
    private LinearLayout bottomLinks;
    private SwipeRefreshLayout refreshLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_coupon_page, container, false);
    }

    @Override
    public void initView() {
        LinearLayout coupons = getView().findViewById(R.id.ll_coupons);
        // The sections are added in this order, so the user's coupons sit above member coupons,
        // which sit above recommendations.
        myList = section(coupons);
        memberList = section(coupons);
        recommendList = section(coupons);
        bottomLinks = getView().findViewById(R.id.ll_bottom_links);
        refreshLayout = getView().findViewById(R.id.srl_coupons);
        refreshLayout.setOnRefreshListener(this::loadCoupons);
    }

    private LinearLayout section(LinearLayout parent) {
        LinearLayout section = new LinearLayout(context);
        section.setOrientation(LinearLayout.VERTICAL);
        parent.addView(section);
        return section;
    }

    /** Pull-to-refresh on or off (the screen turns it off while the user works elsewhere on it). */
    public void setRefreshEnabled(boolean enabled) {
        // refreshLayout is set in initView, and before that this call does nothing.
        if (refreshLayout != null) {
            refreshLayout.setEnabled(enabled);
        }
    }

    @Override
    public void loadCoupons() {
        mViewModel.loadMyCoupons(context);
        mViewModel.loadMemberExchangeCoupons(context);
        mViewModel.loadRecommendCoupons(context);
    }

    @Override
    public void onMyCouponListResult(BaseObserverData<MyCouponListBean> data) {
        // The spinner stops on success and on failure; on failure the return comes before
        // removeAllViews, so the old rows stay.
        refreshLayout.setRefreshing(false);
        if (!data.isSucc()) {
            data.toastErrorMsg(context);
            return;
        }
        myList.removeAllViews();
        MyCouponListBean bean = data.getData();
        int count = bean.getList() == null ? 0 : bean.getList().size();
        if (count == 0) {
            CouponRows.addRow(myList, "暂无可用优惠券", "", null, null);
        } else {
            for (MyCouponListBean.ListBean coupon : bean.getList()) {
                // Only a coupon that carries an integral coupon gets the give-back button; the
                // others get a row with no action.
                boolean fromPoints = coupon.getIntegralCoupon() != null;
                CouponRows.addRow(myList, coupon.getName(), detail(coupon), fromPoints ? "退回积分" : null,
                        fromPoints ? v -> mViewModel.exchangeIntegralCoupon(context, coupon.getIntegralCoupon()) : null);
            }
        }
        // The tab shows the larger of the server total and the rows shown. For example, total 0
        // with 3 rows reports 3, and total 12 with 10 rows reports 12.
        notifyTabCount(0, Math.max(bean.getTotal(), count));
    }

    @Override
    public void onMemberExchangeCouponResult(BaseObserverData<MemberExchangeCouponBean> data) {
        // The section is cleared before the check, so a failed load leaves it empty rather than
        // showing old rows.
        memberList.removeAllViews();
        if (!data.isSucc() || data.getData().getList() == null) {
            return;
        }
        for (MyCouponListBean.ListBean coupon : data.getData().getList()) {
            CouponRows.addRow(memberList, coupon.getName(), detail(coupon), "兑换",
                    v -> mViewModel.exchangeMemberCoupon(context, coupon, loading -> {
                        // The exchange reports its busy state through this callback, which drives
                        // the refresh spinner.
                        refreshLayout.setRefreshing(loading);
                        return Unit.INSTANCE;
                    }));
        }
    }

    @Override
    public void onRecommendCouponResult(BaseObserverData<RecommendCouponBean> data) {
        if (!data.isSucc()) {
            return;
        }
        showRecommend(data.getData());
        // Links are added only from a successful result whose bean has them; otherwise the link
        // area is left as it was.
        if (data.getData().getBottomLinks() != null) {
            addBottomLinks(bottomLinks, data.getData().getBottomLinks());
        }
    }

    /**
     * Holds the last recommended bean so onMessageResult can draw the list again without a new
     * load.
     */
    private RecommendCouponBean recommend;

    private void showRecommend(RecommendCouponBean bean) {
        recommend = bean;
        recommendList.removeAllViews();
        if (bean.getList() == null) {
            return;
        }
        for (MyCouponListBean.ListBean coupon : bean.getList()) {
            // A received coupon gets the 已领取 label and no click handler, so its row cannot be
            // tapped to receive it again.
            boolean received = coupon.isUserReceive();
            CouponRows.addRow(recommendList, coupon.getName(), detail(coupon), received ? "已领取" : "领取",
                    received ? null : v -> mViewModel.receiveCoupon(context, coupon));
        }
    }

    /** A received coupon: 领取成功, the item shown as received and the user's list again. */
    @Override
    public void onMessageResult(BaseObserverData<String> data) {
        if (data.isSucc()) {
            ToastUtil.show(context, "领取成功");
            showRecommend(recommend);
            mViewModel.loadMyCoupons(context);
        } else {
            data.toastErrorMsg(context);
        }
    }

    /** A points exchange given back or a member coupon taken: its message and the lists again. */
    @Override
    public void onTextResult(BaseObserverData<String> data) {
        if (data.isSucc()) {
            // An empty reply text falls back to 操作成功.
            ToastUtil.show(context, TextUtils.isEmpty(data.getData()) ? "操作成功" : data.getData());
            loadCoupons();
        } else {
            data.toastErrorMsg(context);
        }
    }

    private static String detail(MyCouponListBean.ListBean coupon) {
        // A price of 10 and a limit of 100 read ¥10  满100可用  有效期至, followed by the end time as
        // given.
        return "¥" + coupon.getPrice() + "  满" + coupon.getLimitPrice() + "可用  有效期至 " + coupon.getEndTime();
    }
}
