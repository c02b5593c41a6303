/*
 * Binds the item_peair_more row: seven text views under a LinearLayout root. There is no inflate
 * method. bind finds the views in a loop over an id array, and the constructor takes them back out
 * of the resulting array by position.
 */
package com.ch999.product.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.product.R;

/** Typed references to item_peair_more (the repair station row). */
public final class ItemPeairMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView textCallPhone;

  @NonNull
  public final TextView tvOpenTime;

  /**
   * ivCallPhone is typed as TextView, so the view with that id must be a TextView.
   */
  @NonNull
  public final TextView ivCallPhone;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvMoreStation;

  /**
   * Each index must match the order of the ids array in bind; for example, index 4 becomes
   * ivCallPhone only because R.id.ivCallPhone is fifth there.
   */
  private ItemPeairMoreBinding(@NonNull LinearLayout rootView, @NonNull TextView[] views) {
    this.rootView = rootView;
    this.tvName = views[0];
    this.tvPosition = views[1];
    this.textCallPhone = views[2];
    this.tvOpenTime = views[3];
    this.ivCallPhone = views[4];
    this.tvDistance = views[5];
    this.tvMoreStation = views[6];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPeairMoreBinding bind(@NonNull View rootView) {
    // Adding or reordering an id here requires the same change to the constructor's indices.
    int[] ids = {R.id.tvName, R.id.tvPosition, R.id.textCallPhone, R.id.tvOpenTime,
        R.id.ivCallPhone, R.id.tvDistance, R.id.tvMoreStation};
    TextView[] views = new TextView[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      // The loop stops at the first missing view and names its id, so later ids are not looked up.
      if (views[i] == null) {
        throw new NullPointerException(
            "Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    return new ItemPeairMoreBinding((LinearLayout) rootView, views);
  }
}
