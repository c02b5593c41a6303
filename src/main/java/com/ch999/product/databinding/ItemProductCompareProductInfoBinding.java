/*
 * Holds typed references to the title, price, final-price and buy text views of one compare-list
 * product cell, whose root is a LinearLayout. Both inflate overloads end in bind, which looks up
 * each child id in turn. It builds the instance only when all four are found, and otherwise throws
 * naming the first missing id.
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
import androidx.viewbinding.ViewBindings;
import com.ch999.product.R;

/** A product cell of the compare list. Binding of layout/item_product_compare_product_info. */
public final class ItemProductCompareProductInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView rbFinalPrice;

  @NonNull
  public final TextView tvBuy;

  private ItemProductCompareProductInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvPrice, @NonNull TextView rbFinalPrice, @NonNull TextView tvBuy) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvPrice = tvPrice;
    this.rbFinalPrice = rbFinalPrice;
    this.tvBuy = tvBuy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductCompareProductInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root's layout attributes get no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductCompareProductInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the
    // parent's type while leaving the add to the next step; parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_product_compare_product_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductCompareProductInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so after a break id holds the first view that was
    // not found; findChildViewById looks through the children of rootView, not rootView itself.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.rb_final_price;
      TextView rbFinalPrice = ViewBindings.findChildViewById(rootView, id);
      if (rbFinalPrice == null) {
        break missingId;
      }

      id = R.id.tv_buy;
      TextView tvBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvBuy == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new ItemProductCompareProductInfoBinding((LinearLayout) rootView, tvTitle, tvPrice, rbFinalPrice, tvBuy);
    }
    // The local variable reuses the label's name, which Java allows since labels have their own
    // namespace; control reaches here only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
