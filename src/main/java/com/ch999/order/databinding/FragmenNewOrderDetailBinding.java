/*
 * Looks up the order detail page's views by id once and keeps them in final fields for the
 * fragment. inflate builds the layout and hands it to bind. bind checks each id in turn and either
 * returns a binding holding every view or throws a NullPointerException naming the first id it
 * could not find. The constructor is private, so bind is the only way to get an instance, and
 * every public field is non-null once it returns.
 */
package com.ch999.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ch999.order.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/** Views of the order detail page (fragmen_new_order_detail) that the fragment uses. */
public final class FragmenNewOrderDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ClassicsHeader refreshHeader;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Declared as plain View, so the layout may use any view class for this id without a cast
   * failing. The same holds for viewTitleBg, layoutTitleBar and layoutBottom.
   */
  @NonNull
  public final View ivBackTop;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final View viewTitleBg;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View layoutTitleBar;

  @NonNull
  public final View layoutBottom;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final LinearLayout layoutLookMore;

  @NonNull
  public final ImageView ivLookMore;

  private FragmenNewOrderDetailBinding(@NonNull FrameLayout rootView, @NonNull SmartRefreshLayout refreshLayout, @NonNull ClassicsHeader refreshHeader, @NonNull RecyclerView recyclerView, @NonNull ImageView ivBack, @NonNull View ivBackTop, @NonNull ImageView ivTopBg, @NonNull View viewTitleBg, @NonNull TextView tvTitle, @NonNull View layoutTitleBar, @NonNull View layoutBottom, @NonNull LinearLayout llButtons, @NonNull LinearLayout layoutLookMore, @NonNull ImageView ivLookMore) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.refreshHeader = refreshHeader;
    this.recyclerView = recyclerView;
    this.ivBack = ivBack;
    this.ivBackTop = ivBackTop;
    this.ivTopBg = ivTopBg;
    this.viewTitleBg = viewTitleBg;
    this.tvTitle = tvTitle;
    this.layoutTitleBar = layoutTitleBar;
    this.layoutBottom = layoutBottom;
    this.llButtons = llButtons;
    this.layoutLookMore = layoutLookMore;
    this.ivLookMore = ivLookMore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // The layout's root, which bind requires to be a FrameLayout.
    return rootView;
  }

  @NonNull
  public static FragmenNewOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmenNewOrderDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent's layout params still apply, then added by hand
    // when asked. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragmen_new_order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmenNewOrderDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id holding the missing view's
    // id and the later ids go unchecked. For example, a layout with refresh_layout but no
    // refresh_header stops at the second lookup with id = R.id.refresh_header.
    missingId: {
      id = R.id.refresh_layout;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns null when nothing matches.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.refresh_header;
      ClassicsHeader refreshHeader = (ClassicsHeader) ViewBindings.findChildViewById(rootView, id);
      if (refreshHeader == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_back_top;
      View ivBackTop = ViewBindings.findChildViewById(rootView, id);
      if (ivBackTop == null) {
        break missingId;
      }

      id = R.id.iv_top_bg;
      ImageView ivTopBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.view_title_bg;
      View viewTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBg == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.layout_title_bar;
      View layoutTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleBar == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      View layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.ll_buttons;
      LinearLayout llButtons = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.layout_look_more;
      LinearLayout layoutLookMore = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutLookMore == null) {
        break missingId;
      }

      id = R.id.iv_look_more;
      ImageView ivLookMore = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLookMore == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed. The cast throws ClassCastException if the
      // layout's root is not a FrameLayout.
      return new FragmenNewOrderDetailBinding((FrameLayout) rootView, refreshLayout, refreshHeader, recyclerView, ivBack, ivBackTop, ivTopBg, viewTitleBg, tvTitle, layoutTitleBar, layoutBottom, llButtons, layoutLookMore, ivLookMore);
    }
    // getResourceName gives the missing id's full resource name, so the message names the view
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
