/*
 * Binds the buy-type tab bar, a ConstraintLayout holding a background image, a divider, a
 * direct-buy button, a trade-in group with its button and label image, and a selected-state view.
 * The constructor resolves each child through required in field order. A built instance has them
 * all, or construction throws naming the first absent id. The price-promotions binding also builds
 * it from the view carrying the buyTypeTab include id.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.ch999.jiujibase.view.RoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ch999.product.R;

/** Binding for layout_buy_type_tab: each field is the view of the same id; an include field binds the included layout. */
public final class LayoutBuyTypeTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTabBg;

  /**
   * Typed as plain View, like viewTradeInSelected, so any widget with this id is accepted.
   */
  @NonNull
  public final View tabDivider;

  @NonNull
  public final RoundButton tvTabDirectBuy;

  @NonNull
  public final LinearLayout llTabTradeIn;

  @NonNull
  public final RoundButton tvTabTradeIn;

  @NonNull
  public final ImageView ivTabLabel;

  @NonNull
  public final View viewTradeInSelected;

  private LayoutBuyTypeTabBinding(@NonNull View root) {
    // The root must be a ConstraintLayout; when bound from an include, that is the view carrying
    // the include's id.
    rootView = (ConstraintLayout) root;
    ivTabBg = required(root, R.id.ivTabBg);
    tabDivider = required(root, R.id.tabDivider);
    tvTabDirectBuy = required(root, R.id.tvTabDirectBuy);
    llTabTradeIn = required(root, R.id.llTabTradeIn);
    tvTabTradeIn = required(root, R.id.tvTabTradeIn);
    ivTabLabel = required(root, R.id.ivTabLabel);
    viewTradeInSelected = required(root, R.id.viewTradeInSelected);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBuyTypeTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_buy_type_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is where every required child is checked, so an inflated layout missing one throws here
    // after it may already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static LayoutBuyTypeTabBinding bind(@NonNull View rootView) {
    return new LayoutBuyTypeTabBinding(rootView);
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
