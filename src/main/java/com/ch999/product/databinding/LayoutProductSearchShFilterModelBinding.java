/*
 * Binds the filter panel with a brand list, a model list and a confirm button under a LinearLayout
 * root. inflate ends in bind, which finds the three children one after another inside a labeled
 * block and returns the binding from inside it. Any miss breaks out to build a
 * NullPointerException naming that id.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.product.R;

/** Typed references to the views of layout_product_search_sh_filter_model. */
public final class LayoutProductSearchShFilterModelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBrands;

  @NonNull
  public final LinearLayout llModels;

  @NonNull
  public final TextView tvConfirm;

  private LayoutProductSearchShFilterModelBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBrands, @NonNull LinearLayout llModels, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.llBrands = llBrands;
    this.llModels = llModels;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProductSearchShFilterModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_product_search_sh_filter_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProductSearchShFilterModelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so after a break it names the view that was missing;
      // findChildViewById searches the children of rootView, so an id on the root itself is not
      // matched.
      id = R.id.llBrands;
      LinearLayout llBrands = ViewBindings.findChildViewById(rootView, id);
      if (llBrands == null) {
        break missingId;
      }
      id = R.id.llModels;
      LinearLayout llModels = ViewBindings.findChildViewById(rootView, id);
      if (llModels == null) {
        break missingId;
      }
      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }
      // Reached only if all three lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new LayoutProductSearchShFilterModelBinding((LinearLayout) rootView, llBrands,
          llModels, tvConfirm);
    }
    // Control arrives here only through a break, with id holding the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
