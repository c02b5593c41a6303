/*
 * Binds one goods group of a package row: a title and a pager section under a LinearLayout root.
 * The constructor finds the view with the goodsPager id and wraps it in the nested GoodsPager
 * binding. GoodsPager then looks up the ViewPager2 only inside that frame. inflate is the only
 * entry point.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ch999.product.R;

/** Typed references to item_purchase_package_group (one goods group of a package row). */
public final class ItemPurchasePackageGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvGroupTitle;

  @NonNull
  public final GoodsPager goodsPager;

  /** The pager part of a goods group. */
  public static final class GoodsPager implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final ViewPager2 viewPager2;

    /**
     * Package-private, so only code in this package can wrap a frame; the ViewPager2 is searched
     * within root's subtree and is null if absent.
     */
    GoodsPager(@NonNull FrameLayout root) {
      this.root = root;
      this.viewPager2 = root.findViewById(R.id.viewPager2);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
      return root;
    }
  }

  private ItemPurchasePackageGroupBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.tvGroupTitle = rootView.findViewById(R.id.tvGroupTitle);
    // findViewById infers FrameLayout from the constructor parameter, so a goodsPager view of
    // another type fails with ClassCastException here.
    this.goodsPager = new GoodsPager(rootView.findViewById(R.id.goodsPager));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPurchasePackageGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_purchase_package_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ItemPurchasePackageGroupBinding((LinearLayout) root);
  }
}
