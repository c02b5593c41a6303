/*
 * Holds typed references to a home tab's name text and selected icon. inflate always inflates
 * without attaching and adds the root to the parent itself only when asked. bind then finds both
 * children in order and throws NullPointerException naming the first id it cannot find.
 */
package com.ch999.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.home.R;
import com.ch999.jiujibase.view.CustomBoldTextView;

/** Typed views of layout_home_tab, the custom view of a home tab: its name and its selected icon. */
public final class LayoutHomeTabBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CustomBoldTextView labelNameTv;

  @NonNull
  public final ImageView labelInIv;

  private LayoutHomeTabBinding(@NonNull View rootView, @NonNull CustomBoldTextView labelNameTv,
      @NonNull ImageView labelInIv) {
    this.rootView = rootView;
    this.labelNameTv = labelNameTv;
    this.labelInIv = labelInIv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root instead of the parent,
    // which is the view bind needs.
    View root = inflater.inflate(R.layout.layout_home_tab, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeTabBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labelled block skips the return and reaches the throw, with id set to
    // the missing view.
    missingId: {
      id = R.id.label_name_tv;
      CustomBoldTextView labelNameTv = ViewBindings.findChildViewById(rootView, id);
      if (labelNameTv == null) {
        break missingId;
      }
      id = R.id.label_in_iv;
      ImageView labelInIv = ViewBindings.findChildViewById(rootView, id);
      if (labelInIv == null) {
        break missingId;
      }
      return new LayoutHomeTabBinding(rootView, labelNameTv, labelInIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
