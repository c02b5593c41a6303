/*
 * Binds dialog_product_search_top_filter_model, whose FrameLayout root holds one included layout.
 * That layout gets its own nested binding. bind finds the include's view by id and passes it to
 * the nested binding's bind.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.product.R;

/** Typed references to the views of dialog_product_search_top_filter_model. */
public final class DialogProductSearchTopFilterModelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LayoutProductSearchShFilterModelBinding layoutModelFilter;

  private DialogProductSearchTopFilterModelBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutProductSearchShFilterModelBinding layoutModelFilter) {
    this.rootView = rootView;
    this.layoutModelFilter = layoutModelFilter;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProductSearchTopFilterModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching it and is added to the parent only when requested, so
    // the returned root is the inflated view; a true flag with a null parent throws.
    View root = inflater.inflate(R.layout.dialog_product_search_top_filter_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProductSearchTopFilterModelBinding bind(@NonNull View rootView) {
    // There is only one required child, so its id alone is checked and named in the message when
    // it is missing.
    int id = R.id.layoutModelFilter;
    View layoutModelFilter = ViewBindings.findChildViewById(rootView, id);
    if (layoutModelFilter == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a FrameLayout or the cast throws. The included view is bound through
    // LayoutProductSearchShFilterModelBinding.bind.
    return new DialogProductSearchTopFilterModelBinding((FrameLayout) rootView,
        LayoutProductSearchShFilterModelBinding.bind(layoutModelFilter));
  }
}
