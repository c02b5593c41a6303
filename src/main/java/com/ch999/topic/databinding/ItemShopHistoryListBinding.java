/*
 * Wraps the item_shop_history_list root, its RecyclerView and a nested title binding. All views
 * are resolved in bind(); both inflate overloads call it after inflating, so the fields are the
 * same however the binding is made.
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

/**
 * Views of the coupon and history cards (item_shop_history_list).
 */
public final class ItemShopHistoryListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LayoutShopCardTitleBinding layoutTitle;

    @NonNull
    public final RecyclerView rvList;

    private ItemShopHistoryListBinding(@NonNull LinearLayout rootView, @NonNull LayoutShopCardTitleBinding layoutTitle, @NonNull RecyclerView rvList) {
        this.rootView = rootView;
        this.layoutTitle = layoutTitle;
        this.rvList = rvList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemShopHistoryListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemShopHistoryListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated without attaching, taking parent's layout params when a parent is
        // given; it joins parent only when attachToParent is true.
        View root = inflater.inflate(R.layout.item_shop_history_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemShopHistoryListBinding bind(@NonNull View rootView) {
        // The title is a nested binding built from the view with id layout_title, so its fields
        // come from that subtree and not from the card root.
        return new ItemShopHistoryListBinding((LinearLayout) rootView,
                LayoutShopCardTitleBinding.bind(rootView.findViewById(R.id.layout_title)),
                (RecyclerView) rootView.findViewById(R.id.rv_list));
    }
}
