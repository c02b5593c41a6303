/*
 * Wraps the advert floor's layout. The constructor casts the root to FrameLayout, so any other
 * root type throws ClassCastException. It then fetches the banner by findViewById with no check,
 * so a layout without banner_ad_list leaves that field null.
 */
package com.ch999.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import cn.bingoogolapple.bgabanner.BGABanner;
import com.ch999.user.R;

/** The VIP-club advert banner floor. Binding of layout/item_vip_adlist. */
public final class ItemVipAdlistBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BGABanner bannerAdList;

  private ItemVipAdlistBinding(@NonNull View rootView) {
    this.rootView = (FrameLayout) rootView;
    this.bannerAdList = rootView.findViewById(R.id.banner_ad_list);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipAdlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only. The root is attached below, and only when
    // attachToParent is true; that case needs a non-null parent.
    View root = inflater.inflate(R.layout.item_vip_adlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ItemVipAdlistBinding(root);
  }
}
