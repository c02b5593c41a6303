/*
 * Gives typed access to the empty customer-service card: its root LinearLayout and its single
 * action text. The one-argument inflate uses no parent. The three-argument form inflates against
 * parent and adds the root when attachToParent is set. Both end in bind(), which finds
 * tv_empty_action inside the given root.
 */
package com.ch999.topic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ch999.topic.R;

/**
 * Views of the customer-service card with no staff (item_shop_customer_service_banner_empty).
 */
public final class ItemShopCustomerServiceBannerEmptyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvEmptyAction;

    private ItemShopCustomerServiceBannerEmptyBinding(@NonNull LinearLayout rootView, @NonNull TextView tvEmptyAction) {
        this.rootView = rootView;
        this.tvEmptyAction = tvEmptyAction;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemShopCustomerServiceBannerEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent layout params and stays detached until a caller
        // adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemShopCustomerServiceBannerEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_shop_customer_service_banner_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemShopCustomerServiceBannerEmptyBinding bind(@NonNull View rootView) {
        // rootView must be this layout's LinearLayout root, because both the cast and the id
        // lookup rely on it.
        return new ItemShopCustomerServiceBannerEmptyBinding((LinearLayout) rootView,
                (TextView) rootView.findViewById(R.id.tv_empty_action));
    }
}
