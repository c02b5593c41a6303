/*
 * Binds the five required views of a cancel-reason row under a LinearLayout root: the reason text,
 * the check icon, the tip container, and the tip's text and button. inflate inflates without
 * attaching, optionally adds the row to the parent, and passes the root to bind. bind looks each
 * view up in a fixed order and either builds the binding or throws, naming the first id it could
 * not find.
 */
package com.ch999.order.databinding;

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
import com.ch999.order.R;

/** Views of one cancel reason row (item_cancel_order_reason). */
public final class ItemCancelOrderReasonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvReason;

  @NonNull
  public final ImageView ivCheck;

  /**
   * Kept as a plain View, so no cast is made and the tip container may be any view type in the
   * layout.
   */
  @NonNull
  public final View llTip;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTipBtn;

  private ItemCancelOrderReasonBinding(@NonNull LinearLayout rootView, @NonNull TextView tvReason, @NonNull ImageView ivCheck, @NonNull View llTip, @NonNull TextView tvTip, @NonNull TextView tvTipBtn) {
    this.rootView = rootView;
    this.tvReason = tvReason;
    this.ivCheck = ivCheck;
    this.llTip = llTip;
    this.tvTip = tvTip;
    this.tvTipBtn = tvTipBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCancelOrderReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCancelOrderReasonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView, so root is the row itself, which bind casts to LinearLayout.
    View root = inflater.inflate(R.layout.item_cancel_order_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCancelOrderReasonBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and id is reassigned before each one. If tv_reason is found but
    // iv_check is not, the exception names iv_check and the remaining ids are not searched.
    missingId: {
      id = R.id.tv_reason;
      TextView tvReason = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReason == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.ll_tip;
      View llTip = ViewBindings.findChildViewById(rootView, id);
      if (llTip == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_tip_btn;
      TextView tvTipBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTipBtn == null) {
        break missingId;
      }

      return new ItemCancelOrderReasonBinding((LinearLayout) rootView, tvReason, ivCheck, llTip, tvTip, tvTipBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
