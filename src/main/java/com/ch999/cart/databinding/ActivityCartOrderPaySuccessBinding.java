/*
 * Inflates the pay-success layout and looks up three of its views once, keeping them as fields
 * beside the FrameLayout root.
 */
package com.ch999.cart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ch999.cart.R;

/**
 * Holds the views of R.layout.activity_cart_order_pay_success that the page reaches through its
 * binding; the others it finds by id.
 */
public final class ActivityCartOrderPaySuccessBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;
    @NonNull
    public final ViewGroup recommendPackageContainer;
    @NonNull
    public final ImageView ivRecycleLoading;
    @NonNull
    public final TextView tvResultHint;

    /**
     * Each lookup runs once here, so views added to the tree later are not picked up by these
     * fields.
     */
    private ActivityCartOrderPaySuccessBinding(@NonNull FrameLayout root) {
        this.root = root;
        this.recommendPackageContainer = root.findViewById(R.id.recommendPackageContainer);
        this.ivRecycleLoading = root.findViewById(R.id.iv_recycle_loading);
        this.tvResultHint = root.findViewById(R.id.tv_result_hint);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityCartOrderPaySuccessBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not applied until the caller attaches
        // it, and the cast needs the layout root to be a FrameLayout.
        View root = inflater.inflate(R.layout.activity_cart_order_pay_success, null, false);
        return new ActivityCartOrderPaySuccessBinding((FrameLayout) root);
    }
}
