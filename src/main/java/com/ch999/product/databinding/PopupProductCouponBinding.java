/*
 * Wraps the inflated coupon pop-up, whose root is a FrameLayout, and exposes no child views.
 * inflate always inflates detached, adds the root to parent itself only when asked, then hands it
 * to bind, which casts it to FrameLayout.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ch999.product.R;

/** The coupon pop-up of the product page. Binding of layout/popup_product_coupon. */
public final class PopupProductCouponBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private PopupProductCouponBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupProductCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false the call returns the layout's own root rather than parent, while
    // parent still supplies the layout params.
    View root = inflater.inflate(R.layout.popup_product_coupon, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true needs a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupProductCouponBinding bind(@NonNull View rootView) {
    // A root that is not a FrameLayout throws ClassCastException.
    return new PopupProductCouponBinding((FrameLayout) rootView);
  }
}
