/*
 * Wraps one spec group row whose root is a LinearLayout, exposing its title text, chosen-value
 * text and options container. Instances come only from inflate, which hands the inflated root to
 * the private constructor.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ch999.product.R;

/** Typed references to item_product_detail_spec_layout (one spec group: its title, the chosen value, its options). */
public final class ItemProductDetailSpecLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSpecTitle;

  @NonNull
  public final TextView tvSpecChosen;

  @NonNull
  public final LinearLayout llSpecOptions;

  private ItemProductDetailSpecLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // Each view is looked up once here with findViewById over rootView's subtree; an id the layout
    // lacks leaves that field null instead of throwing.
    this.tvSpecTitle = rootView.findViewById(R.id.tv_spec_title);
    this.tvSpecChosen = rootView.findViewById(R.id.tv_spec_chosen);
    this.llSpecOptions = rootView.findViewById(R.id.ll_spec_options);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductDetailSpecLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The cast runs before any add, so a root that is not a LinearLayout throws ClassCastException
    // without touching parent; parent must be non-null when attachToParent is true.
    LinearLayout root = (LinearLayout) inflater.inflate(R.layout.item_product_detail_spec_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ItemProductDetailSpecLayoutBinding(root);
  }
}
