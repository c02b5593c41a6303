/*
 * Binds the item_factory_repair_points row: a logo image and three text views under a LinearLayout
 * root. There is no inflate method, so callers inflate the row themselves and pass its root to
 * bind. bind finds all four children before checking them.
 */
package com.ch999.product.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.product.R;

/** Typed references to item_factory_repair_points (the brand service point row). */
public final class ItemFactoryRepairPointsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvMore;

  private ItemFactoryRepairPointsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLogo,
      @NonNull TextView tvName, @NonNull TextView tvTag, @NonNull TextView tvMore) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.tvName = tvName;
    this.tvTag = tvTag;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * All four lookups run before any check, so one missing view costs no more than several.
   */
  @NonNull
  public static ItemFactoryRepairPointsBinding bind(@NonNull View rootView) {
    ImageView ivLogo = ViewBindings.findChildViewById(rootView, R.id.ivLogo);
    TextView tvName = ViewBindings.findChildViewById(rootView, R.id.tvName);
    TextView tvTag = ViewBindings.findChildViewById(rootView, R.id.tvTag);
    TextView tvMore = ViewBindings.findChildViewById(rootView, R.id.tvMore);
    // A single test covers all four views, so the error names the layout rather than which id is
    // missing.
    if (ivLogo == null || tvName == null || tvTag == null || tvMore == null) {
      throw new NullPointerException("Missing required view in item_factory_repair_points");
    }
    // The root must be a LinearLayout or the cast throws.
    return new ItemFactoryRepairPointsBinding((LinearLayout) rootView, ivLogo, tvName, tvTag, tvMore);
  }
}
