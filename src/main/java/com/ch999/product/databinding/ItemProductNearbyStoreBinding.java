/*
 * Holds typed references to the views of the item_product_nearby_store layout, whose root is a
 * ConstraintLayout. Both inflate overloads end in bind, which looks up seven children by id and
 * builds the object only when all are found, otherwise throwing with the first missing id. Several
 * field names differ from their ids, so a maintainer must search the layout by id rather than by
 * field name.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.jiujibase.view.RoundButton;
import com.ch999.jiujibase.view.TextImageView;
import com.ch999.product.R;
import com.youth.banner.Banner;

public final class ItemProductNearbyStoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under the id iv_product_chosen_realMachine, not under a name matching the field.
   */
  @NonNull
  public final RoundButton realMachineButton;

  /**
   * Found under the id layoutStaff; the binding types it as Banner, so the view at that id must be
   * a Banner or a subclass.
   */
  @NonNull
  public final Banner staffBanner;

  @NonNull
  public final TextView nearTitle;

  @NonNull
  public final TextImageView shopName;

  @NonNull
  public final TextImageView shopOpenTime;

  @NonNull
  public final TextView shopStock;

  /**
   * Found under the id viewStore and typed as a plain View, so any view class at that id satisfies
   * the lookup.
   */
  @NonNull
  public final View storeView;

  private ItemProductNearbyStoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundButton realMachineButton, @NonNull Banner staffBanner,
      @NonNull TextView nearTitle, @NonNull TextImageView shopName,
      @NonNull TextImageView shopOpenTime, @NonNull TextView shopStock, @NonNull View storeView) {
    this.rootView = rootView;
    this.realMachineButton = realMachineButton;
    this.staffBanner = staffBanner;
    this.nearTitle = nearTitle;
    this.shopName = shopName;
    this.shopOpenTime = shopOpenTime;
    this.shopStock = shopStock;
    this.storeView = storeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductNearbyStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductNearbyStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching happens below, so with attachToParent
    // true a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.item_product_nearby_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductNearbyStoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    // A break carries out the id of the first failed lookup: if layoutStaff is absent, id holds
    // R.id.layoutStaff and the message names it.
    missingId: {
      id = R.id.iv_product_chosen_realMachine;
      RoundButton realMachineButton = ViewBindings.findChildViewById(rootView, id);
      if (realMachineButton == null) {
        break missingId;
      }

      id = R.id.layoutStaff;
      Banner staffBanner = ViewBindings.findChildViewById(rootView, id);
      if (staffBanner == null) {
        break missingId;
      }

      id = R.id.near_title;
      TextView nearTitle = ViewBindings.findChildViewById(rootView, id);
      if (nearTitle == null) {
        break missingId;
      }

      // shopName and shopOpenTime come from ids beginning tv_product_chosen_shop, yet both are
      // typed TextImageView, while shopStock is a plain TextView.
      id = R.id.tv_product_chosen_shop;
      TextImageView shopName = ViewBindings.findChildViewById(rootView, id);
      if (shopName == null) {
        break missingId;
      }

      id = R.id.tv_product_chosen_shop_open_time;
      TextImageView shopOpenTime = ViewBindings.findChildViewById(rootView, id);
      if (shopOpenTime == null) {
        break missingId;
      }

      id = R.id.tv_product_chosen_shop_stock;
      TextView shopStock = ViewBindings.findChildViewById(rootView, id);
      if (shopStock == null) {
        break missingId;
      }

      id = R.id.viewStore;
      View storeView = ViewBindings.findChildViewById(rootView, id);
      if (storeView == null) {
        break missingId;
      }

      // The root is cast only here, so a root of another type passes all lookups and then throws
      // ClassCastException.
      return new ItemProductNearbyStoreBinding((ConstraintLayout) rootView, realMachineButton,
          staffBanner, nearTitle, shopName, shopOpenTime, shopStock, storeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
