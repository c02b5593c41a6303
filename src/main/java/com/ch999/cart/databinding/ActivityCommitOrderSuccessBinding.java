/*
 * Inflates the commit-success layout and resolves its views by id once, in the private
 * constructor, so the page reads them as fields. Most fields are typed as the widget the page
 * uses. Several are kept as plain View or ViewGroup, so any widget type in the layout fits them.
 * The recommendation title is not held as a view field but wrapped as a ViewBinding whose root is
 * that view.
 */
package com.ch999.cart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ch999.cart.R;
import com.example.ricky.loadinglayout.LoadingLayout;

/**
 * Holds the views of R.layout.activity_commit_order_success. The toolbar's right text is the view
 * the page also finds as tv_right_string; layoutRecommend is the recommendation title.
 */
public final class ActivityCommitOrderSuccessBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;
    @NonNull
    public final TextView btnOrderDetail;
    /**
     * Kept as View, so only View methods such as visibility and click handling are reachable
     * through it.
     */
    @NonNull
    public final View btnPay;
    @NonNull
    public final TextView btnRecycle;
    @NonNull
    public final View fakeStatusBar;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final View layoutDajiang;
    @NonNull
    public final View layoutOrderInfo;
    @NonNull
    public final View layoutDefaultButtons;
    @NonNull
    public final View layoutGovSubsidy;
    @NonNull
    public final View layoutShopSubsidy;
    @NonNull
    public final LoadingLayout loadingView;
    /**
     * Typed ViewGroup, as in the pay-success binding, so either page can hand it to code that
     * takes a ViewGroup.
     */
    @NonNull
    public final ViewGroup recommendPackageContainer;
    @NonNull
    public final RecyclerView rvButtons;
    @NonNull
    public final RecyclerView rvRecommend;
    @NonNull
    public final TextView tvCommitTitle;
    @NonNull
    public final TextView tvDistribution;
    @NonNull
    public final TextView tvGovSubsidyPrice;
    @NonNull
    public final TextView tvGovSubsidyTitle;
    @NonNull
    public final TextView tvOrderNo;
    @NonNull
    public final TextView tvPayWay;
    @NonNull
    public final TextView tvProductName;
    @NonNull
    public final TextView tvShopSubsidyPrice;
    @NonNull
    public final TextView tvShopSubsidyTitle;
    @NonNull
    public final TextView tvTotalPrice;
    @NonNull
    public final TextView tvStoreName;
    @NonNull
    public final TextView tvTips;
    @NonNull
    public final TextView tvToolbarTitle;
    /**
     * The field name and its id differ, so search for tv_right_string when tracing this view in
     * the layout.
     */
    @NonNull
    public final TextView tvToolbarRight;
    /**
     * Typed as ViewBinding instead of View; callers reach the title view through getRoot().
     */
    @NonNull
    public final ViewBinding layoutRecommend;

    /**
     * Every field comes from findViewById over the whole tree, so each id should be unique in the
     * layout or the first view found wins.
     */
    private ActivityCommitOrderSuccessBinding(@NonNull FrameLayout root) {
        this.root = root;
        this.btnOrderDetail = root.findViewById(R.id.btnOrderDetail);
        this.btnPay = root.findViewById(R.id.btnPay);
        this.btnRecycle = root.findViewById(R.id.btnRecycle);
        this.fakeStatusBar = root.findViewById(R.id.fake_status_bar);
        this.ivBack = root.findViewById(R.id.ivBack);
        this.layoutDajiang = root.findViewById(R.id.layoutDajiang);
        this.layoutOrderInfo = root.findViewById(R.id.layoutOrderInfo);
        this.layoutDefaultButtons = root.findViewById(R.id.layoutDefaultButtons);
        this.layoutGovSubsidy = root.findViewById(R.id.layoutGovSubsidy);
        this.layoutShopSubsidy = root.findViewById(R.id.layoutShopSubsidy);
        this.loadingView = root.findViewById(R.id.loadingView);
        this.recommendPackageContainer = root.findViewById(R.id.recommendPackageContainer);
        this.rvButtons = root.findViewById(R.id.rvButtons);
        this.rvRecommend = root.findViewById(R.id.rvRecommend);
        this.tvCommitTitle = root.findViewById(R.id.tvCommitTitle);
        this.tvDistribution = root.findViewById(R.id.tvDistribution);
        this.tvGovSubsidyPrice = root.findViewById(R.id.tvGovSubsidyPrice);
        this.tvGovSubsidyTitle = root.findViewById(R.id.tvGovSubsidyTitle);
        this.tvOrderNo = root.findViewById(R.id.tvOrderNo);
        this.tvPayWay = root.findViewById(R.id.tvPayWay);
        this.tvProductName = root.findViewById(R.id.tvProductName);
        this.tvShopSubsidyPrice = root.findViewById(R.id.tvShopSubsidyPrice);
        this.tvShopSubsidyTitle = root.findViewById(R.id.tvShopSubsidyTitle);
        this.tvTotalPrice = root.findViewById(R.id.tvTotalPrice);
        this.tvStoreName = root.findViewById(R.id.tvStoreName);
        this.tvTips = root.findViewById(R.id.tvTips);
        this.tvToolbarTitle = root.findViewById(R.id.tvToolbarTitle);
        this.tvToolbarRight = root.findViewById(R.id.tv_right_string);
        // Held in a local so the lambda below captures it; getRoot() then returns this same view
        // on every call.
        View recommendTitle = root.findViewById(R.id.layoutRecommend);
        // ViewBinding has one abstract method, getRoot(), so a lambda can implement it.
        this.layoutRecommend = () -> recommendTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityCommitOrderSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes wait until the view is attached, and the
        // root must be a FrameLayout for the cast to hold.
        return new ActivityCommitOrderSuccessBinding((FrameLayout) inflater.inflate(R.layout.activity_commit_order_success, null, false));
    }
}
