/*
 * Inflates one recommended-package row and looks up its title, texts, tab list and pager by id.
 * The pager part gets its own small binding, PackagePager, built over the packagePager view, so
 * its ViewPager2 is looked up only inside that part. inflate can also add the row to a parent.
 */
package com.ch999.cart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ch999.cart.R;

/**
 * Holds the views of R.layout.item_order_recommend_package; packagePager is the goods pager part.
 */
public final class ItemOrderRecommendPackageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final View groupTitle;
    @NonNull
    public final ImageView recommendBgImg;
    @NonNull
    public final TextView recommendTitle;
    @NonNull
    public final TextView recommendTip;
    @NonNull
    public final TextView groupName;
    @NonNull
    public final TextView tagView;
    @NonNull
    public final TextView summary;
    @NonNull
    public final RecyclerView rvTypeTabs;
    /**
     * Wraps the pager part instead of exposing its FrameLayout directly.
     */
    @NonNull
    public final PackagePager packagePager;

    /** The pager part of a package row. */
    public static final class PackagePager implements ViewBinding {
        @NonNull
        private final FrameLayout root;
        @NonNull
        public final ViewPager2 viewPager2;

        /**
         * Package-private, so only this package builds one, as the outer constructor does.
         */
        PackagePager(@NonNull FrameLayout root) {
            this.root = root;
            // Searched within the pager part's root, not the whole row, so a viewPager2 id
            // elsewhere in the row is never picked.
            this.viewPager2 = root.findViewById(R.id.viewPager2);
        }

        @Override
        @NonNull
        public FrameLayout getRoot() {
            return root;
        }
    }

    private ItemOrderRecommendPackageBinding(@NonNull LinearLayout root) {
        this.root = root;
        this.groupTitle = root.findViewById(R.id.groupTitle);
        this.recommendBgImg = root.findViewById(R.id.recommendBgImg);
        this.recommendTitle = root.findViewById(R.id.recommendTitle);
        this.recommendTip = root.findViewById(R.id.recommendTip);
        this.groupName = root.findViewById(R.id.groupName);
        this.tagView = root.findViewById(R.id.tagView);
        this.summary = root.findViewById(R.id.summary);
        this.rvTypeTabs = root.findViewById(R.id.rvTypeTabs);
        // The view with id packagePager must be a FrameLayout; otherwise the inferred cast fails
        // here.
        this.packagePager = new PackagePager(root.findViewById(R.id.packagePager));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemOrderRecommendPackageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent for layout params but not attached; the next lines attach it
        // when asked, and parent must then be non-null.
        View root = inflater.inflate(R.layout.item_order_recommend_package, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemOrderRecommendPackageBinding((LinearLayout) root);
    }
}
