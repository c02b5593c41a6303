/*
 * Wraps the points floor's layout. inflate builds it with the parent's layout params and adds it
 * to the parent only when asked. The constructor casts the root to FrameLayout and fetches six
 * child views once by findViewById, so callers read these fields instead of searching again.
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
import com.ch999.home.view.widget.GradientTextView;
import com.ch999.user.R;

/** The VIP-club points floor. Binding of layout/item_vip_floor_integral. */
public final class ItemVipFloorIntegralBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivLeftBackground;

  @NonNull
  public final ImageView ivRightBackground;

  @NonNull
  public final ImageView ivRightIcon;

  @NonNull
  public final TextView tvIntegralTitle;

  @NonNull
  public final GradientTextView tvIntegralTag;

  @NonNull
  public final LinearLayout llIntegralItems;

  private ItemVipFloorIntegralBinding(@NonNull View rootView) {
    this.rootView = (FrameLayout) rootView;
    // findViewById returns null for an id that is absent, and nothing here checks the result, so a
    // layout without one of these six views leaves that field null.
    this.ivLeftBackground = rootView.findViewById(R.id.iv_left_background);
    this.ivRightBackground = rootView.findViewById(R.id.iv_right_background);
    this.ivRightIcon = rootView.findViewById(R.id.iv_right_icon);
    this.tvIntegralTitle = rootView.findViewById(R.id.tv_integral_title);
    this.tvIntegralTag = rootView.findViewById(R.id.tv_integral_tag);
    this.llIntegralItems = rootView.findViewById(R.id.ll_integral_items);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipFloorIntegralBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent true, parent must be non-null, because the root is added to it on the
    // next lines.
    View root = inflater.inflate(R.layout.item_vip_floor_integral, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ItemVipFloorIntegralBinding(root);
  }
}
