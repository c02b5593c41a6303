/*
 * Gives typed access to the views of one points-floor row layout. inflate builds the row's view
 * tree and passes it to the private constructor, which looks each child view up once by id and
 * keeps it in a final field, so later reads do no search; getRoot returns the outer LinearLayout.
 */
package com.ch999.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ch999.user.R;

/** One row of the VIP-club points floor. Binding of layout/item_vip_floor_integral_item. */
public final class ItemVipFloorIntegralItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView lineDivider;

  @NonNull
  public final View viewIndicator;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvButton;

  /**
   * The cast requires the layout's root element to be a LinearLayout; any other root type fails
   * here with a ClassCastException.
   */
  private ItemVipFloorIntegralItemBinding(@NonNull View rootView) {
    this.rootView = (LinearLayout) rootView;
    this.lineDivider = rootView.findViewById(R.id.line_divider);
    this.viewIndicator = rootView.findViewById(R.id.view_indicator);
    this.tvContent = rootView.findViewById(R.id.tv_content);
    this.tvLabel = rootView.findViewById(R.id.tv_label);
    this.tvButton = rootView.findViewById(R.id.tv_button);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipFloorIntegralItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false leaves attaching to the flag below. When attachToParent is
    // true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_vip_floor_integral_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ItemVipFloorIntegralItemBinding(root);
  }
}
