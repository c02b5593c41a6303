/*
 * Gives typed access to the views of the welfare header floor layout. inflate builds the view tree
 * and passes it to the private constructor, which resolves each child once by id into a final
 * field; getRoot returns the FrameLayout root.
 */
package com.ch999.user.databinding;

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
import com.ch999.user.R;

/** The VIP-club welfare header floor. Binding of layout/item_vip_saletitle. */
public final class ItemVipSaletitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bgVipSaleTitle;

  @NonNull
  public final LinearLayout layoutSaleTitle;

  @NonNull
  public final TextView tvSaleTitle;

  @NonNull
  public final TextView tvMoreWelfare;

  /**
   * Fails with a ClassCastException unless the layout's root element is a FrameLayout.
   */
  private ItemVipSaletitleBinding(@NonNull View rootView) {
    this.rootView = (FrameLayout) rootView;
    this.bgVipSaleTitle = rootView.findViewById(R.id.bg_vip_sale_title);
    this.layoutSaleTitle = rootView.findViewById(R.id.layout_sale_title);
    this.tvSaleTitle = rootView.findViewById(R.id.tv_sale_title);
    this.tvMoreWelfare = rootView.findViewById(R.id.tv_more_welfare);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipSaletitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is done by hand after inflating so the caller's flag decides it; a null parent
    // with attachToParent true throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_vip_saletitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ItemVipSaletitleBinding(root);
  }
}
