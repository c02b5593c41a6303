/*
 * Binds the compare-screen layout to typed fields: a back image, an AI-compare row, a tab bar and
 * a pager. inflate builds the view tree and hands its root to bind. bind checks each required
 * child in a fixed order and throws for the first one it cannot find.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.ch999.product.R;
import com.google.android.material.tabs.TabLayout;

/** The compare screen. Binding of layout/activity_product_compare. */
public final class ActivityProductCompareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llAiCompare;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityProductCompareBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull LinearLayout llAiCompare, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llAiCompare = llAiCompare;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProductCompareBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is created without a parent's layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductCompareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated with attachToParent false, so the root view is what is returned. When
    // requested, it is added to the parent afterwards; a true flag with a null parent throws.
    View root = inflater.inflate(R.layout.activity_product_compare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductCompareBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so leaving the labelled block with break leaves the id of the
    // first missing view for the error message below.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_ai_compare;
      LinearLayout llAiCompare = ViewBindings.findChildViewById(rootView, id);
      if (llAiCompare == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root is another type fails here with a
      // ClassCastException.
      return new ActivityProductCompareBinding((LinearLayout) rootView, ivBack, llAiCompare, tabLayout, viewPager);
    }
    // This point is reached only through a break, and getResourceName turns the numeric id into
    // its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
