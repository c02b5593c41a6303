/*
 * Keeps a title row's root and its title and subtitle text views together. The same row is reused
 * inside other cards, where the outer binding calls bind on the included view, and it can also be
 * inflated on its own.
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
 * Views of the store page cards' title row (layout_shop_card_title).
 */
public final class LayoutShopCardTitleBinding implements ViewBinding {
    /**
     * The row's outermost view, reached through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvSubtitle;

    private LayoutShopCardTitleBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvSubtitle) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutShopCardTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutShopCardTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against the parent for layout params only; the row is attached afterwards just
        // when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_shop_card_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutShopCardTitleBinding bind(@NonNull View rootView) {
        // The view passed must be the row's root LinearLayout, as when the comment-and-album
        // binding hands over its included title view; both text views are then looked up under it.
        return new LayoutShopCardTitleBinding((LinearLayout) rootView,
                (TextView) rootView.findViewById(R.id.tv_title),
                (TextView) rootView.findViewById(R.id.tv_subtitle));
    }
}
