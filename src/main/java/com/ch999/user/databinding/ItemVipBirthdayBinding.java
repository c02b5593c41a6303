/*
 * Wraps the birthday floor, whose whole layout is one ImageView. inflate builds it with the
 * parent's layout params, and the constructor casts the root, so a root of any other type throws
 * ClassCastException.
 */
package com.ch999.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ch999.user.R;

/** The VIP-club birthday gift floor. Binding of layout/item_vip_birthday. */
public final class ItemVipBirthdayBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private ItemVipBirthdayBinding(@NonNull View rootView) {
    this.rootView = (ImageView) rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipBirthdayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_vip_birthday, parent, false);
    // attachToParent true requires a non-null parent, even though parent is marked nullable.
    if (attachToParent) {
      parent.addView(root);
    }
    return new ItemVipBirthdayBinding(root);
  }
}
