/*
 * Binds the rush-buy price banner. Its FrameLayout root holds a background image and a content row
 * with the rush price, market price, real-name and savings texts. It also holds a tag image and a
 * countdown row with day, hour, minute and second text views. The constructor requires every child
 * in field order, so a built instance holds all of them or construction throws naming the first
 * absent id. Because lookups start at this root, its tvMarketPrice and tvRealNameText stay
 * separate from the same ids in the price-and-tag block.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ch999.product.R;

/** Binding for layout_price_rush_buy: each field is the view of the same id; an include field binds the included layout. */
public final class LayoutPriceRushBuyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final LinearLayout rushContent;

  @NonNull
  public final TextView tvRushPrice;

  @NonNull
  public final TextView tvMarketPrice;

  @NonNull
  public final TextView tvRealNameText;

  @NonNull
  public final TextView tvProductSaveMoney;

  @NonNull
  public final ImageView ivRushTag;

  @NonNull
  public final LinearLayout llCountDown;

  @NonNull
  public final TextView numberDaysTv;

  @NonNull
  public final TextView tvRushCountDownHour;

  @NonNull
  public final TextView tvRushCountDownMinute;

  @NonNull
  public final TextView tvRushCountDownSecond;

  private LayoutPriceRushBuyBinding(@NonNull View root) {
    rootView = (FrameLayout) root;
    // The root cast runs first, so a root that is not a FrameLayout throws ClassCastException
    // before any id is checked.
    backIv = required(root, R.id.backIv);
    rushContent = required(root, R.id.rushContent);
    tvRushPrice = required(root, R.id.tvRushPrice);
    tvMarketPrice = required(root, R.id.tvMarketPrice);
    tvRealNameText = required(root, R.id.tvRealNameText);
    tvProductSaveMoney = required(root, R.id.tvProductSaveMoney);
    ivRushTag = required(root, R.id.ivRushTag);
    llCountDown = required(root, R.id.llCountDown);
    // The countdown children are required like the rest, so the countdown row must exist in the
    // layout even when it is not shown.
    numberDaysTv = required(root, R.id.numberDaysTv);
    tvRushCountDownHour = required(root, R.id.tvRushCountDownHour);
    tvRushCountDownMinute = required(root, R.id.tvRushCountDownMinute);
    tvRushCountDownSecond = required(root, R.id.tvRushCountDownSecond);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPriceRushBuyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the add below stays optional; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_price_rush_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPriceRushBuyBinding bind(@NonNull View rootView) {
    return new LayoutPriceRushBuyBinding(rootView);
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
