/*
 * Binds the price-and-promotions item, a LinearLayout whose children are five included layouts,
 * each wrapped in its own binding. Both entry points end in the constructor, which finds each
 * include by its id on the outer root and passes that view to the include's bind. Each nested
 * binding then searches only its own subtree. A missing include id, or a missing view inside an
 * include, throws during construction.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ch999.product.R;

/** Binding for item_product_price_promotions: each field is the view of the same id; an include field binds the included layout. */
public final class ItemProductPricePromotionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StubAppointmentNumberBinding appointment;

  @NonNull
  public final LayoutPriceRushBuyBinding rushBuy;

  @NonNull
  public final LayoutBuyTypeTabBinding buyTypeTab;

  @NonNull
  public final LayoutPriceAndTagBinding modulePriceAndTag;

  @NonNull
  public final LayoutTradeInCardBinding tradeInCard;

  private ItemProductPricePromotionsBinding(@NonNull View root) {
    rootView = (LinearLayout) root;
    // Lookups run in field order, so the first missing id stops the rest; the view carrying the
    // include id is treated as the root of the included layout and must match the type that
    // binding casts to.
    appointment = StubAppointmentNumberBinding.bind(required(root, R.id.appointment));
    rushBuy = LayoutPriceRushBuyBinding.bind(required(root, R.id.rushBuy));
    buyTypeTab = LayoutBuyTypeTabBinding.bind(required(root, R.id.buyTypeTab));
    modulePriceAndTag = LayoutPriceAndTagBinding.bind(required(root, R.id.modulePriceAndTag));
    tradeInCard = LayoutTradeInCardBinding.bind(required(root, R.id.tradeInCard));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductPricePromotionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_product_price_promotions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductPricePromotionsBinding bind(@NonNull View rootView) {
    return new ItemProductPricePromotionsBinding(rootView);
  }

  /** The child of this id; a layout without it throws, naming the id. */
  private static <T extends View> T required(View root, int id) {
    // T is inferred at the call site, so a found view of the wrong type fails with
    // ClassCastException where the result is assigned, not here.
    T view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }
}
