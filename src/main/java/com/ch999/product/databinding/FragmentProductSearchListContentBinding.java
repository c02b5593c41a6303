/*
 * Holds typed references to the views of the fragment_product_search_list_content layout, whose
 * root is a ConstraintLayout. Both inflate overloads end in bind, and a caller holding an already
 * inflated root can call bind directly. bind looks up seventeen required children by id in a fixed
 * order and builds the object only when every one is found; otherwise it throws, naming the first
 * id that was absent. All fields are final, so one instance stays tied to one view tree for its
 * whole life.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.commonUI.EmptyFlagView;
import com.ch999.jiujibase.view.TextImageView;
import com.ch999.product.R;

public final class FragmentProductSearchListContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierTopFilter;

  @NonNull
  public final ImageView btnDrawerFilter;

  @NonNull
  public final TextImageView btnSearch;

  @NonNull
  public final TextImageView btnService;

  @NonNull
  public final ImageView btnUp;

  @NonNull
  public final EmptyFlagView emptyFlag;

  @NonNull
  public final ImageView footprintBt;

  @NonNull
  public final ImageView ivBgTop;

  @NonNull
  public final LinearLayout layoutTopSort;

  @NonNull
  public final LinearLayout llFloatBtn;

  @NonNull
  public final FrameLayout sortDialog;

  /**
   * Bound to the id statusbarutil_translucent_view and typed as a plain View, so the lookup
   * succeeds whatever view class carries that id.
   */
  @NonNull
  public final View statusbarUtilTranslucentView;

  @NonNull
  public final RecyclerView swipeTarget;

  @NonNull
  public final RecyclerView tabFilter;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView topFilter;

  @NonNull
  public final FrameLayout topFilterDialog;

  /**
   * Private, so instances come only from bind, which passes a non-null value for every argument.
   */
  private FragmentProductSearchListContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierTopFilter, @NonNull ImageView btnDrawerFilter,
      @NonNull TextImageView btnSearch, @NonNull TextImageView btnService, @NonNull ImageView btnUp,
      @NonNull EmptyFlagView emptyFlag, @NonNull ImageView footprintBt, @NonNull ImageView ivBgTop,
      @NonNull LinearLayout layoutTopSort, @NonNull LinearLayout llFloatBtn,
      @NonNull FrameLayout sortDialog, @NonNull View statusbarUtilTranslucentView,
      @NonNull RecyclerView swipeTarget, @NonNull RecyclerView tabFilter, @NonNull Toolbar toolbar,
      @NonNull RecyclerView topFilter, @NonNull FrameLayout topFilterDialog) {
    this.rootView = rootView;
    this.barrierTopFilter = barrierTopFilter;
    this.btnDrawerFilter = btnDrawerFilter;
    this.btnSearch = btnSearch;
    this.btnService = btnService;
    this.btnUp = btnUp;
    this.emptyFlag = emptyFlag;
    this.footprintBt = footprintBt;
    this.ivBgTop = ivBgTop;
    this.layoutTopSort = layoutTopSort;
    this.llFloatBtn = llFloatBtn;
    this.sortDialog = sortDialog;
    this.statusbarUtilTranslucentView = statusbarUtilTranslucentView;
    this.swipeTarget = swipeTarget;
    this.tabFilter = tabFilter;
    this.toolbar = toolbar;
    this.topFilter = topFilter;
    this.topFilterDialog = topFilterDialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductSearchListContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout parameters declared on the root in XML are not resolved
    // against any container and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductSearchListContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater so the root's layout parameters are built for it, but
    // attaching is done by hand; when attachToParent is true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_product_search_list_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductSearchListContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    // id is set before each lookup, so a break leaves it on the failing id: if btn_up is absent,
    // the four earlier lookups succeed, id holds R.id.btn_up, and the message names btn_up even if
    // later ids are also missing.
    missingId: {
      id = R.id.barrierTopFilter;
      Barrier barrierTopFilter = ViewBindings.findChildViewById(rootView, id);
      if (barrierTopFilter == null) {
        break missingId;
      }

      id = R.id.btnDrawerFilter;
      ImageView btnDrawerFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnDrawerFilter == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      TextImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btnService;
      TextImageView btnService = ViewBindings.findChildViewById(rootView, id);
      if (btnService == null) {
        break missingId;
      }

      // The field names follow the ids in camel case, so btnUp is found under btn_up and
      // swipeTarget under swipe_target.
      id = R.id.btn_up;
      ImageView btnUp = ViewBindings.findChildViewById(rootView, id);
      if (btnUp == null) {
        break missingId;
      }

      id = R.id.empty_flag;
      EmptyFlagView emptyFlag = ViewBindings.findChildViewById(rootView, id);
      if (emptyFlag == null) {
        break missingId;
      }

      id = R.id.footprint_bt;
      ImageView footprintBt = ViewBindings.findChildViewById(rootView, id);
      if (footprintBt == null) {
        break missingId;
      }

      id = R.id.ivBgTop;
      ImageView ivBgTop = ViewBindings.findChildViewById(rootView, id);
      if (ivBgTop == null) {
        break missingId;
      }

      id = R.id.layout_top_sort;
      LinearLayout layoutTopSort = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopSort == null) {
        break missingId;
      }

      id = R.id.llFloatBtn;
      LinearLayout llFloatBtn = ViewBindings.findChildViewById(rootView, id);
      if (llFloatBtn == null) {
        break missingId;
      }

      id = R.id.sort_dialog;
      FrameLayout sortDialog = ViewBindings.findChildViewById(rootView, id);
      if (sortDialog == null) {
        break missingId;
      }

      id = R.id.statusbarutil_translucent_view;
      View statusbarUtilTranslucentView = ViewBindings.findChildViewById(rootView, id);
      if (statusbarUtilTranslucentView == null) {
        break missingId;
      }

      id = R.id.swipe_target;
      RecyclerView swipeTarget = ViewBindings.findChildViewById(rootView, id);
      if (swipeTarget == null) {
        break missingId;
      }

      id = R.id.tabFilter;
      RecyclerView tabFilter = ViewBindings.findChildViewById(rootView, id);
      if (tabFilter == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_filter;
      RecyclerView topFilter = ViewBindings.findChildViewById(rootView, id);
      if (topFilter == null) {
        break missingId;
      }

      id = R.id.top_filter_dialog;
      FrameLayout topFilterDialog = ViewBindings.findChildViewById(rootView, id);
      if (topFilterDialog == null) {
        break missingId;
      }

      // The root is cast only here, so a layout whose root is not a ConstraintLayout passes every
      // lookup and then fails with ClassCastException.
      return new FragmentProductSearchListContentBinding((ConstraintLayout) rootView,
          barrierTopFilter, btnDrawerFilter, btnSearch, btnService, btnUp, emptyFlag, footprintBt,
          ivBgTop, layoutTopSort, llFloatBtn, sortDialog, statusbarUtilTranslucentView, swipeTarget,
          tabFilter, toolbar, topFilter, topFilterDialog);
    }
    // getResourceName gives the full package:type/entry form of the id, which makes the message
    // point at one exact layout id.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of inflate and bind are not forced to catch
    // it, and a missing view fails at bind time rather than on first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
