/*
 * Binds fragment_product_search_list, whose DrawerLayout root holds the search content as an
 * included layout. That layout is wrapped in its own nested binding. inflate builds the view and
 * calls bind, which finds the include by id or throws with its resource name.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.product.R;

/** Typed references to the views of fragment_product_search_list. */
public final class FragmentProductSearchListBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FragmentProductSearchListContentBinding searchContent;

  private FragmentProductSearchListBinding(@NonNull DrawerLayout rootView,
      @NonNull FragmentProductSearchListContentBinding searchContent) {
    this.rootView = rootView;
    this.searchContent = searchContent;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the view is added to the parent only when attachToParent is
    // true, and then a null parent throws.
    View root = inflater.inflate(R.layout.fragment_product_search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductSearchListBinding bind(@NonNull View rootView) {
    // Only the included content is required here; its inner views are checked by the nested
    // binding's bind.
    int id = R.id.searchContent;
    View searchContent = ViewBindings.findChildViewById(rootView, id);
    if (searchContent == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a DrawerLayout or the cast throws.
    return new FragmentProductSearchListBinding((DrawerLayout) rootView,
        FragmentProductSearchListContentBinding.bind(searchContent));
  }
}
