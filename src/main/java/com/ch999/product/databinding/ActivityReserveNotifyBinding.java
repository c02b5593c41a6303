/*
 * Holds typed references to the views of the activity_reserve_notify layout, whose root is a
 * LinearLayout. Either inflate method inflates the layout and hands the root to bind. bind looks
 * up eight required children in order and builds the binding only if all are found. Otherwise it
 * throws a NullPointerException naming the first id that was missing.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.jiujibase.view.CustomBoldTextView;
import com.ch999.jiujibase.view.RoundButton;
import com.ch999.product.R;
import com.gcssloop.widget.RCImageView;

public final class ActivityReserveNotifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final RCImageView productImage;

  @NonNull
  public final LinearLayout formLayout;

  @NonNull
  public final TextView productNameText;

  @NonNull
  public final TextView productProfileText;

  /**
   * Bound to R.id.tvTipsContent. It is held as a RoundButton, so the view under that id must be
   * one.
   */
  @NonNull
  public final RoundButton tipsContentButton;

  @NonNull
  public final CustomBoldTextView titleText;

  /**
   * Private, so instances come only from bind, with every field set.
   */
  private ActivityReserveNotifyBinding(@NonNull LinearLayout rootView,
      @NonNull Button submitButton, @NonNull ImageView backIcon,
      @NonNull RCImageView productImage, @NonNull LinearLayout formLayout,
      @NonNull TextView productNameText, @NonNull TextView productProfileText,
      @NonNull RoundButton tipsContentButton, @NonNull CustomBoldTextView titleText) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.backIcon = backIcon;
    this.productImage = productImage;
    this.formLayout = formLayout;
    this.productNameText = productNameText;
    this.productProfileText = productProfileText;
    this.tipsContentButton = tipsContentButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReserveNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReserveNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the inflated view, not the parent. The
    // parent, when given, still supplies LayoutParams for the root.
    View root = inflater.inflate(R.layout.activity_reserve_notify, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReserveNotifyBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here with id set to that lookup's id. For example, a layout
    // lacking ivProduct exits with id R.id.ivProduct, and llForm onward are never checked.
    missingId: {
      id = R.id.btnSubmit;
      Button submitButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView backIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.ivProduct;
      RCImageView productImage = (RCImageView) ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.llForm;
      LinearLayout formLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (formLayout == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      TextView productNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productNameText == null) {
        break missingId;
      }

      id = R.id.tvProductProfile;
      TextView productProfileText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productProfileText == null) {
        break missingId;
      }

      id = R.id.tvTipsContent;
      RoundButton tipsContentButton = (RoundButton) ViewBindings.findChildViewById(rootView, id);
      if (tipsContentButton == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      CustomBoldTextView titleText = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Another root type gives a
      // ClassCastException rather than the missing-view error.
      return new ActivityReserveNotifyBinding((LinearLayout) rootView, submitButton, backIcon,
          productImage, formLayout, productNameText, productProfileText, tipsContentButton,
          titleText);
    }
    // The message carries the resource name of the missing id, in the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
