/*
 * Gives typed access to the customer-service card: its root LinearLayout, the staff RecyclerView
 * and a SmartRefreshHorizontal view. Every inflate path ends in bind(), which looks up both
 * children by id once, so callers can reuse the fields instead of searching the view tree each
 * time.
 */
package com.ch999.topic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.ch999.topic.R;
import com.scwang.smartrefresh.horizontal.SmartRefreshHorizontal;

/**
 * Views of the customer-service card (item_shop_customer_service).
 */
public final class ItemShopCustomerServiceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvCustomerService;

    @NonNull
    public final SmartRefreshHorizontal horizontalRefresh;

    private ItemShopCustomerServiceBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvCustomerService, @NonNull SmartRefreshHorizontal horizontalRefresh) {
        this.rootView = rootView;
        this.rvCustomerService = rvCustomerService;
        this.horizontalRefresh = horizontalRefresh;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemShopCustomerServiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemShopCustomerServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but false keeps the root detached while still giving it parent's
        // layout params; the next step adds it to parent only when attachToParent is true.
        View root = inflater.inflate(R.layout.item_shop_customer_service, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemShopCustomerServiceBinding bind(@NonNull View rootView) {
        // The root is cast to LinearLayout, so bind() only suits a root inflated from
        // item_shop_customer_service.
        return new ItemShopCustomerServiceBinding((LinearLayout) rootView,
                (RecyclerView) rootView.findViewById(R.id.rv_customer_service),
                (SmartRefreshHorizontal) rootView.findViewById(R.id.horizontal_refresh));
    }
}
