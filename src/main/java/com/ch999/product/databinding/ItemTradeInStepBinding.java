/*
 * Binds one trade-in step row: the step number, title and subtitle text views under a LinearLayout
 * root. inflate and bind both end in the constructor, which requires every child and throws naming
 * the first missing id. A built instance therefore always has all three views.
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

/** Binding for item_trade_in_step: each field is the view of the same id; an include field binds the included layout. */
public final class ItemTradeInStepBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvStepNo;

  @NonNull
  public final TextView tvStepTitle;

  @NonNull
  public final TextView tvStepSubTitle;

  private ItemTradeInStepBinding(@NonNull View root) {
    rootView = (LinearLayout) root;
    // Order matters only for which missing id gets reported: tvStepNo is checked before the two
    // titles.
    tvStepNo = required(root, R.id.tvStepNo);
    tvStepTitle = required(root, R.id.tvStepTitle);
    tvStepSubTitle = required(root, R.id.tvStepSubTitle);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTradeInStepBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params for parent's type;
    // the add happens only when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_trade_in_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTradeInStepBinding bind(@NonNull View rootView) {
    return new ItemTradeInStepBinding(rootView);
  }

  /** The child of this id; a layout without it throws, naming the id. */
  private static <T extends View> T required(View root, int id) {
    T view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }
}
