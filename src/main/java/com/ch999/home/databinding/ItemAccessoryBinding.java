/*
 * Holds typed references to the accessory card's views, found by id under a given root. The root
 * itself serves as layoutAccessory, so it needs no lookup. bind looks up the other four children
 * in a fixed order. The first lookup that returns null breaks out of the labelled block to a
 * single error path, which names that id's resource and throws NullPointerException.
 */
package com.ch999.home.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.home.R;
import com.ch999.home.view.widget.GradientTextView;

/** Typed views of item_accessory, the accessory card; bind refuses a view missing any of them. */
public final class ItemAccessoryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View layoutAccessory;

  @NonNull
  public final GradientTextView tvAccessoryPrice;

  @NonNull
  public final ImageView ivPromotionTag;

  @NonNull
  public final ImageView ivAccessoryImage;

  @NonNull
  public final TextView tvSellingPoint;

  private ItemAccessoryBinding(@NonNull View rootView, @NonNull View layoutAccessory,
      @NonNull GradientTextView tvAccessoryPrice, @NonNull ImageView ivPromotionTag,
      @NonNull ImageView ivAccessoryImage, @NonNull TextView tvSellingPoint) {
    this.rootView = rootView;
    this.layoutAccessory = layoutAccessory;
    this.tvAccessoryPrice = tvAccessoryPrice;
    this.ivPromotionTag = ivPromotionTag;
    this.ivAccessoryImage = ivAccessoryImage;
    this.tvSellingPoint = tvSellingPoint;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccessoryBinding bind(@NonNull View rootView) {
    // Always holds the id currently being looked up, so after a break it identifies the view that
    // was not found.
    int id;
    missingId: {
      // layout_accessory is the root view itself.
      View layoutAccessory = rootView;
      id = R.id.tv_accessory_price;
      GradientTextView tvAccessoryPrice = ViewBindings.findChildViewById(rootView, id);
      // Any null lookup leaves the block at once, and the remaining views are not searched.
      if (tvAccessoryPrice == null) {
        break missingId;
      }
      id = R.id.iv_promotion_tag;
      ImageView ivPromotionTag = ViewBindings.findChildViewById(rootView, id);
      if (ivPromotionTag == null) {
        break missingId;
      }
      id = R.id.iv_accessory_image;
      ImageView ivAccessoryImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAccessoryImage == null) {
        break missingId;
      }
      id = R.id.tv_selling_point;
      TextView tvSellingPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvSellingPoint == null) {
        break missingId;
      }
      return new ItemAccessoryBinding(rootView, layoutAccessory, tvAccessoryPrice, ivPromotionTag,
          ivAccessoryImage, tvSellingPoint);
    }
    // getResourceName turns the id into its full package:type/entry name for the message; it
    // throws Resources.NotFoundException itself if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
