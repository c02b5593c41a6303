/*
 * Holds typed references to one package row: name and price text, a goods-group container and a
 * buy button, under a LinearLayout root. inflate is the only way to build it. It inflates the
 * layout, optionally adds it to parent, then finds the children in the private constructor.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ch999.product.R;

/** Typed references to item_purchase_package (one package row of the package sheet). */
public final class ItemPurchasePackageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPackageName;

  @NonNull
  public final TextView tvPackagePrice;

  @NonNull
  public final LinearLayout llGoodsGroup;

  @NonNull
  public final TextView tvBuy;

  private ItemPurchasePackageBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // Each field is found once with findViewById over the root's subtree; an id the layout lacks
    // leaves that field null.
    this.tvPackageName = rootView.findViewById(R.id.tvPackageName);
    this.tvPackagePrice = rootView.findViewById(R.id.tvPackagePrice);
    this.llGoodsGroup = rootView.findViewById(R.id.llGoodsGroup);
    this.tvBuy = rootView.findViewById(R.id.tvBuy);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPurchasePackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the add below can be conditional; parent must be non-null when
    // attachToParent is true, and the root must be a LinearLayout for the cast.
    View root = inflater.inflate(R.layout.item_purchase_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ItemPurchasePackageBinding((LinearLayout) root);
  }
}
