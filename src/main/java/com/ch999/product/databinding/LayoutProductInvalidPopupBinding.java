/*
 * Wraps the invalid-product pop-up layout and exposes only its FrameLayout root. There are no
 * child fields, so binding does no id lookups and cannot fail on a missing id.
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

/** The pop-up of a product that can no longer be bought. Binding of layout/layout_product_invalid_popup. */
public final class LayoutProductInvalidPopupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LayoutProductInvalidPopupBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProductInvalidPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params for parent's
    // type; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_product_invalid_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProductInvalidPopupBinding bind(@NonNull View rootView) {
    // The only check is this cast: a root of another type throws ClassCastException.
    return new LayoutProductInvalidPopupBinding((FrameLayout) rootView);
  }
}
