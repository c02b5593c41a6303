/*
 * View binding for the empty-products layout. inflate builds the view tree, and the private
 * constructor looks up the container and its text view by id. There is no bind method, so an
 * instance can only be created by inflating.
 */
package com.ch999.jiujibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ch999.jiujibase.R;

/** The "no products" list item. Binding of layout/empty_product_layout. */
public final class EmptyProductLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final TextView tvEmpty;

  private EmptyProductLayoutBinding(@NonNull View rootView) {
    // The layout's root must be a FrameLayout, or this cast throws.
    this.rootView = (FrameLayout) rootView;
    this.emptyView = rootView.findViewById(R.id.empty_view);
    this.tvEmpty = rootView.findViewById(R.id.tv_empty);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyProductLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_product_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return new EmptyProductLayoutBinding(root);
  }
}
