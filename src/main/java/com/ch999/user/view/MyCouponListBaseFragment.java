/*
 * Base for the coupon pages: it delays loadCoupons until the fragment is both set up and visible,
 * reports tab counts to the host activity, and builds a row of bottom links. onActivityCreated
 * runs setUp and marks the fragment created, and setMenuVisibility tracks visibility; whichever of
 * the two comes second fires the single deferred load. After that pendingLoad stays false, so
 * later loads come only from setMyCode or subclasses. The CouponView callbacks here are empty
 * defaults for subclasses to override.
 */
package com.ch999.user.view;

import ab.CouponView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ch999.commonUI.DensityUtil;
import com.ch999.jiujibase.aacBase.BaseAACFragment;
import com.ch999.jiujibase.data.BaseObserverData;
import com.ch999.jiujibase.data.ShareInfo;
import com.ch999.jiujibase.util.AppConfigUtils;
import com.ch999.user.model.AddCouponResultBean;
import com.ch999.user.model.CouponTabBean;
import com.ch999.user.model.ExchangeCouponListBean;
import com.ch999.user.model.MemberExchangeCouponBean;
import com.ch999.user.model.MyCouponListBean;
import com.ch999.user.model.RecommendCouponBean;
import com.ch999.user.model.ServiceCouponBean;
import com.ch999.user.model.UnionCouponListBean;
import com.ch999.user.model.UnionPermissionData;
import com.ch999.user.viewmodel.MyCouponViewModel;
import com.scorpio.mylib.Routers.Router;

import java.util.List;

public abstract class MyCouponListBaseFragment extends BaseAACFragment<MyCouponViewModel> implements CouponView {
    /**
     * True until the first deferred load fires, so that load cannot run twice.
     */
    protected boolean pendingLoad =true;
    protected boolean visible = false;
    protected boolean created = false;
    protected String myCode;
    /**
     * The host activity when it implements TabCountListener; cleared in onDetach.
     */
    protected TabCountListener tabCountListener;

    public interface TabCountListener {
        void updateTabCount(int type, int count);
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
            // setUp runs before created is set, so a load triggered from setMenuVisibility never
            // comes before setUp.
            setUp();
            created = true;
            // Covers a page that became visible before it was created.
            if (pendingLoad && visible) {
                pendingLoad = false;
                loadCoupons();
            }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // 绑定外部容器
        if (context instanceof TabCountListener) {
            tabCountListener = (TabCountListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        tabCountListener = null; // 释放引用，避免内存泄漏
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs when the view is created, before setUp in onActivityCreated.
        initView();
    }

    public abstract void loadCoupons();

    @Override
    public void onTextResult(BaseObserverData<String> data) {

    }

    @Override
    public void onMemberExchangeCouponResult(BaseObserverData<MemberExchangeCouponBean> data) {

    }

    @Override
    public void onAddCouponResult(BaseObserverData<AddCouponResultBean> data) {

    }

    @Override
    public void onServiceCouponResult(BaseObserverData<ServiceCouponBean> data) {

    }

    @Override
    public void onMyCouponListResult(BaseObserverData<MyCouponListBean> data) {

    }

    @Override
    public void onRecommendCouponResult(BaseObserverData<RecommendCouponBean> data) {

    }

    @Override
    public void onUnionCouponListResult(BaseObserverData<UnionCouponListBean> data) {

    }

    @Override
    public void onUnionPermissionResult(BaseObserverData<UnionPermissionData> data) {

    }

    @Override
    public void onCouponTabResult(BaseObserverData<CouponTabBean> data) {

    }

    @Override
    public void onShareInfoResult(BaseObserverData<ShareInfo> data) {

    }

    @Override
    public void onMessageResult(BaseObserverData<String> data) {

    }

    @Override
    public Class<MyCouponViewModel> getViewModelClass() {
        return MyCouponViewModel.class;
    }

    /**
     * Stores the code and reloads at once, whatever pendingLoad or visibility say; the activity
     * calls this right after switching to the page.
     */
    public void setMyCode(String code) {
        this.myCode = code;
        loadCoupons();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        this.visible = menuVisible;
        // 变为可见时，触发加载
        if (pendingLoad && menuVisible && created) {
            // This path runs only after onActivityCreated; earlier visibility is remembered in
            // visible and handled there.
            pendingLoad = false;
            loadCoupons();
        }
    }

    @Override
    public void onExchangeCouponListResult(BaseObserverData<ExchangeCouponListBean> data) {

    }

    protected void notifyTabCount(int type,int count){
        // Counts are forwarded only in the new style, the only style whose tabs show them.
        if (!AppConfigUtils.isNewStyleEnabled()) {
            return;
        }
        if (tabCountListener != null) {
            tabCountListener.updateTabCount(type,count);
        }
    }

    /**
     * Rebuilds the row from scratch with equal-width link texts and a thin divider between
     * neighbours, so 3 links give 3 texts and 2 dividers; an empty list hides the row.
     */
    protected void addBottomLinks(LinearLayout bottomLayout, List<RecommendCouponBean.BottomLinksBean> links) {
        int linksCount = links.size();
        bottomLayout.removeAllViews();
        bottomLayout.setVisibility(linksCount == 0 ? View.GONE : View.VISIBLE);
        // 添加竖线
        int verticalLineHeight = DensityUtil.dp2px(context, 14);
        int verticalLineWidth = DensityUtil.dp2px(context, 0.5f);
        for (int i = 0; i < linksCount; i++) {
            RecommendCouponBean.BottomLinksBean link = links.get(i);
            TextView linkView = new TextView(context);
            linkView.setText(link.getTitle());
            linkView.setTextSize(14);
            linkView.setGravity(Gravity.CENTER);
            linkView.setTextColor(Color.parseColor("#2d2d32"));
            linkView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            linkView.setOnClickListener(v -> {
                new Router.Builder().setUrl(link.getLink()).setContext(context).navigate();
            });
            // A width of 0 with weight 1 splits the row evenly among the links.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            bottomLayout.addView(linkView, layoutParams);
            // No divider follows the last link.
            if (i < linksCount - 1) {
                View divider = new View(context);
                divider.setBackgroundColor(Color.parseColor("#EBEBEB"));
                LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(verticalLineWidth, verticalLineHeight);
                bottomLayout.addView(divider, dividerParams);
            }
        }
    }


}
