/*
 * Binds one coupon tab's title, count badge and divider as typed fields. inflate builds the layout
 * against the given parent, adds it to the parent only when asked, and passes the root to bind.
 * bind finds the three views in declared order and throws naming the first one missing, so any
 * binding returned has all three.
 */
package com.ch999.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.home.view.widget.GradientTextView;
import com.ch999.jiujibase.view.CustomBoldTextView;
import com.ch999.user.R;

/** Typed views of item_coupon_tab, one coupon tab (title, count badge, divider). */
public final class ItemCouponTabBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CustomBoldTextView tvTitle;

  @NonNull
  public final GradientTextView tvCount;

  @NonNull
  public final View vDivider;

  private ItemCouponTabBinding(@NonNull View rootView, @NonNull CustomBoldTextView tvTitle,
      @NonNull GradientTextView tvCount, @NonNull View vDivider) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvCount = tvCount;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCouponTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the root's layout params come from it. With false, the inflater does not
    // attach the root; it is added below only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_coupon_tab, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null here, even though it is marked nullable.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCouponTabBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the view being searched. When a lookup breaks out, for example because v_divider
    // is missing, the exception below names that view.
    missingId: {
      id = R.id.tv_title;
      CustomBoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.tv_count;
      GradientTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }
      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }
      return new ItemCouponTabBinding(rootView, tvTitle, tvCount, vDivider);
    }
    // Only reachable through a break, so id always holds the missing view's number, which
    // getResourceName turns into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
