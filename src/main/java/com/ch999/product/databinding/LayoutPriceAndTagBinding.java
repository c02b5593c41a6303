/*
 * Binds the price-and-tag block: a FrameLayout root with a background image, nested price rows,
 * several price texts, a real-name text, a coupon hint, an included special-price tag and two
 * plain views. The constructor resolves each id with required from this root. Lookups therefore
 * stay inside this block even when a sibling include reuses ids such as tvMarketPrice. The
 * included tag is handed to its own binding, which checks its own child.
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

/** Binding for layout_price_and_tag: each field is the view of the same id; an include field binds the included layout. */
public final class LayoutPriceAndTagBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivProductPriceBg;

  @NonNull
  public final LinearLayout priceRow;

  @NonNull
  public final LinearLayout priceContainer;

  @NonNull
  public final TextView tvProductPrice;

  @NonNull
  public final TextView tvSpecialPrice;

  @NonNull
  public final TextView tvMarketPrice;

  @NonNull
  public final TextView tvRealNameText;

  @NonNull
  public final LayoutSpecialPriceTagBinding specialPriceTag;

  @NonNull
  public final TextView tvProductCouponHint;

  /**
   * Typed as plain View, like bottomWiterLine, so any widget under this id is accepted.
   */
  @NonNull
  public final View layoutPriceTag;

  @NonNull
  public final View bottomWiterLine;

  private LayoutPriceAndTagBinding(@NonNull View root) {
    // The root cast runs before any lookup, so a root that is not a FrameLayout throws
    // ClassCastException before ids are checked.
    rootView = (FrameLayout) root;
    ivProductPriceBg = required(root, R.id.ivProductPriceBg);
    priceRow = required(root, R.id.priceRow);
    priceContainer = required(root, R.id.priceContainer);
    tvProductPrice = required(root, R.id.tvProductPrice);
    tvSpecialPrice = required(root, R.id.tvSpecialPrice);
    tvMarketPrice = required(root, R.id.tvMarketPrice);
    tvRealNameText = required(root, R.id.tvRealNameText);
    // The view with the specialPriceTag id is passed to LayoutSpecialPriceTagBinding.bind, which
    // casts it to FrameLayout and requires an ivTag inside it; either failure stops this
    // constructor.
    specialPriceTag = LayoutSpecialPriceTagBinding.bind(required(root, R.id.specialPriceTag));
    tvProductCouponHint = required(root, R.id.tvProductCouponHint);
    layoutPriceTag = required(root, R.id.layoutPriceTag);
    bottomWiterLine = required(root, R.id.bottomWiterLine);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPriceAndTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the add below stays optional; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_price_and_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPriceAndTagBinding bind(@NonNull View rootView) {
    return new LayoutPriceAndTagBinding(rootView);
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
