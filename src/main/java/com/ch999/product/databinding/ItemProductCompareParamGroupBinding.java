/*
 * Binds a parameter group of the compare list: a title, an arrow, a fixed view and a custom list
 * view under a LinearLayout root. inflate builds the view and calls bind. bind checks the four
 * children in order and throws for the first missing one, giving its resource name.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ch999.product.R;
import com.ch999.product.compare.view.widget.ProductCompareParamListView;

/** A parameter group of the compare list. Binding of layout/item_product_compare_param_group. */
public final class ItemProductCompareParamGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final View viewFixed;

  @NonNull
  public final ProductCompareParamListView recyclerView;

  private ItemProductCompareParamGroupBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull ImageView ivArrow, @NonNull View viewFixed, @NonNull ProductCompareParamListView recyclerView) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.ivArrow = ivArrow;
    this.viewFixed = viewFixed;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductCompareParamGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is created without a parent's layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductCompareParamGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching and added to the parent only when requested; a true flag with a
    // null parent throws.
    View root = inflater.inflate(R.layout.item_product_compare_param_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductCompareParamGroupBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break carries the id of the first missing child to
    // the message after the block.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.view_fixed;
      View viewFixed = ViewBindings.findChildViewById(rootView, id);
      if (viewFixed == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // The lookup result is assigned as ProductCompareParamListView, so the view with this id
      // must be of that type.
      ProductCompareParamListView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws.
      return new ItemProductCompareParamGroupBinding((LinearLayout) rootView, tvTitle, ivArrow, viewFixed, recyclerView);
    }
    // Reached only by a break from the labelled block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
