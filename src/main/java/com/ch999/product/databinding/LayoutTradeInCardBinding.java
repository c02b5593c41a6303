/*
 * Binds the trade-in card: a LinearLayout root with a title, an estimated price and its note, a
 * banner space and image, containers for steps and formula rows, and a button. The constructor
 * requires each child in field order, so the binding holds all nine views or throws naming the
 * first absent id. It is built on its own by inflate or bind. The price-promotions binding also
 * builds it from the view carrying the tradeInCard include id.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.ch999.jiujibase.view.TextImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ch999.product.R;

/** Binding for layout_trade_in_card: each field is the view of the same id; an include field binds the included layout. */
public final class LayoutTradeInCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTradeInTitle;

  @NonNull
  public final TextView tvEstimatedPrice;

  @NonNull
  public final TextImageView tvEstimatedPriceNote;

  /**
   * Typed as plain View, so any widget with this id is accepted.
   */
  @NonNull
  public final View bannerSpace;

  @NonNull
  public final ImageView ivActivityBanner;

  @NonNull
  public final LinearLayout llTradeInSteps;

  @NonNull
  public final LinearLayout llFormulaArea;

  @NonNull
  public final LinearLayout llTradeInFormula;

  @NonNull
  public final TextView tvTradeInButton;

  private LayoutTradeInCardBinding(@NonNull View root) {
    // The root must be a LinearLayout; the cast fails before any child lookup runs.
    rootView = (LinearLayout) root;
    tvTradeInTitle = required(root, R.id.tvTradeInTitle);
    tvEstimatedPrice = required(root, R.id.tvEstimatedPrice);
    tvEstimatedPriceNote = required(root, R.id.tvEstimatedPriceNote);
    bannerSpace = required(root, R.id.bannerSpace);
    ivActivityBanner = required(root, R.id.ivActivityBanner);
    llTradeInSteps = required(root, R.id.llTradeInSteps);
    llFormulaArea = required(root, R.id.llFormulaArea);
    llTradeInFormula = required(root, R.id.llTradeInFormula);
    tvTradeInButton = required(root, R.id.tvTradeInButton);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTradeInCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Not attaching during inflation keeps the add conditional; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_trade_in_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTradeInCardBinding bind(@NonNull View rootView) {
    return new LayoutTradeInCardBinding(rootView);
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
