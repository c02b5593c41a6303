/*
 * Holds typed references to the main product shown atop the package sheet: an image, a name and a
 * price under a LinearLayout root. Its single inflate builds a detached root and finds the
 * children in the private constructor.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ch999.product.R;

/** Typed references to layout_purchase_main_product (the main product atop the package sheet). */
public final class LayoutPurchaseMainProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView priceText;

  private LayoutPurchaseMainProductBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // findViewById searches the root's subtree once; an absent id leaves that field null.
    this.productImage = rootView.findViewById(R.id.productImage);
    this.nameText = rootView.findViewById(R.id.nameText);
    this.priceText = rootView.findViewById(R.id.priceText);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPurchaseMainProductBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout attributes produce no layout params, and the caller
    // must add getRoot() to a container itself.
    return new LayoutPurchaseMainProductBinding(
        (LinearLayout) inflater.inflate(R.layout.layout_purchase_main_product, null, false));
  }
}
