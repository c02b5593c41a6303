/*
 * Binds dialog_purchase_package to typed fields: a title view, a container for the main product
 * and a list of packages. The one inflate method creates the layout without a parent and passes
 * its LinearLayout root to the constructor, which finds the children itself.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ch999.jiujibase.view.DrawableTextView;
import com.ch999.product.R;

/** Typed references to dialog_purchase_package (the recommended-package sheet). */
public final class DialogPurchasePackageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DrawableTextView titleView;

  @NonNull
  public final FrameLayout mainProductContainer;

  @NonNull
  public final RecyclerView rvPackages;

  /**
   * The three children are looked up with findViewById on the root given here.
   */
  private DialogPurchasePackageBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.titleView = rootView.findViewById(R.id.titleView);
    this.mainProductContainer = rootView.findViewById(R.id.mainProductContainer);
    this.rvPackages = rootView.findViewById(R.id.rvPackages);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPurchasePackageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout parameters are not resolved against any container
    // until a caller attaches it.
    View root = inflater.inflate(R.layout.dialog_purchase_package, null, false);
    return new DialogPurchasePackageBinding((LinearLayout) root);
  }
}
