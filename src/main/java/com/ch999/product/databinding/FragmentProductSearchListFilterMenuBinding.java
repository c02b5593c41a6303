/*
 * Holds typed references to the views of the fragment_product_search_list_filter_menu layout,
 * whose root is a LinearLayout. Both inflate overloads end in bind, which looks up seventeen
 * children by id in a fixed order and throws, naming the first missing id, if any lookup fails.
 * The root is held twice, once privately for getRoot and once as the public field rootView1. Both
 * fields point at the same object.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.product.R;

public final class FragmentProductSearchListFilterMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView category;

  @NonNull
  public final TextView checkedCate;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final RecyclerView filterList;

  @NonNull
  public final EditText highest;

  /**
   * Typed as a plain View, so bind accepts any view class carrying the id iv_bg.
   */
  @NonNull
  public final View ivBg;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final LinearLayout llCateModel;

  @NonNull
  public final LinearLayout llCateModelChecked;

  @NonNull
  public final LinearLayout llCateModelTitle;

  @NonNull
  public final LinearLayout llCateNormal;

  @NonNull
  public final LinearLayout llCateTitle;

  @NonNull
  public final LinearLayout llRecommendCate;

  /**
   * Taken from the root itself rather than from a lookup, so it can never be the cause of a
   * missing-view exception.
   */
  @NonNull
  public final LinearLayout rootView1;

  @NonNull
  public final EditText lowest;

  @NonNull
  public final TextView reset;

  @NonNull
  public final TextView tvCateModelChecked;

  @NonNull
  public final TextView tvCateModelChose;

  /**
   * Private, so every instance is built by bind with all nineteen arguments non-null.
   */
  private FragmentProductSearchListFilterMenuBinding(@NonNull LinearLayout rootView,
      @NonNull TextView category, @NonNull TextView checkedCate, @NonNull TextView confirm,
      @NonNull RecyclerView filterList, @NonNull EditText highest, @NonNull View ivBg,
      @NonNull LinearLayout layoutHeader, @NonNull LinearLayout llCateModel,
      @NonNull LinearLayout llCateModelChecked, @NonNull LinearLayout llCateModelTitle,
      @NonNull LinearLayout llCateNormal, @NonNull LinearLayout llCateTitle,
      @NonNull LinearLayout llRecommendCate, @NonNull LinearLayout rootView1,
      @NonNull EditText lowest, @NonNull TextView reset, @NonNull TextView tvCateModelChecked,
      @NonNull TextView tvCateModelChose) {
    this.rootView = rootView;
    this.category = category;
    this.checkedCate = checkedCate;
    this.confirm = confirm;
    this.filterList = filterList;
    this.highest = highest;
    this.ivBg = ivBg;
    this.layoutHeader = layoutHeader;
    this.llCateModel = llCateModel;
    this.llCateModelChecked = llCateModelChecked;
    this.llCateModelTitle = llCateModelTitle;
    this.llCateNormal = llCateNormal;
    this.llCateTitle = llCateTitle;
    this.llRecommendCate = llRecommendCate;
    this.rootView1 = rootView1;
    this.lowest = lowest;
    this.reset = reset;
    this.tvCateModelChecked = tvCateModelChecked;
    this.tvCateModelChose = tvCateModelChose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductSearchListFilterMenuBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout parameters are not resolved against a container
    // and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductSearchListFilterMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters here; attaching happens below, and with
    // attachToParent true a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_product_search_list_filter_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductSearchListFilterMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    // The lookups run in field order, so the reported id is the earliest absent one: if only reset
    // and confirm were missing, the message names confirm.
    missingId: {
      id = R.id.category;
      TextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.checkedCate;
      TextView checkedCate = ViewBindings.findChildViewById(rootView, id);
      if (checkedCate == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      // Field names follow the ids in camel case, so filterList is found under filter_list and
      // llCateModel under ll_cate_model.
      id = R.id.filter_list;
      RecyclerView filterList = ViewBindings.findChildViewById(rootView, id);
      if (filterList == null) {
        break missingId;
      }

      id = R.id.highest;
      EditText highest = ViewBindings.findChildViewById(rootView, id);
      if (highest == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      View ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.layoutHeader;
      LinearLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.ll_cate_model;
      LinearLayout llCateModel = ViewBindings.findChildViewById(rootView, id);
      if (llCateModel == null) {
        break missingId;
      }

      id = R.id.llCateModelChecked;
      LinearLayout llCateModelChecked = ViewBindings.findChildViewById(rootView, id);
      if (llCateModelChecked == null) {
        break missingId;
      }

      id = R.id.llCateModelTitle;
      LinearLayout llCateModelTitle = ViewBindings.findChildViewById(rootView, id);
      if (llCateModelTitle == null) {
        break missingId;
      }

      id = R.id.ll_cate_normal;
      LinearLayout llCateNormal = ViewBindings.findChildViewById(rootView, id);
      if (llCateNormal == null) {
        break missingId;
      }

      id = R.id.llCateTitle;
      LinearLayout llCateTitle = ViewBindings.findChildViewById(rootView, id);
      if (llCateTitle == null) {
        break missingId;
      }

      id = R.id.llRecommendCate;
      LinearLayout llRecommendCate = ViewBindings.findChildViewById(rootView, id);
      if (llRecommendCate == null) {
        break missingId;
      }

      // This cast runs between lookups, so a root that is not a LinearLayout throws
      // ClassCastException here, after the first thirteen lookups succeed and before lowest is
      // checked.
      LinearLayout rootView1 = (LinearLayout) rootView;

      id = R.id.lowest;
      EditText lowest = ViewBindings.findChildViewById(rootView, id);
      if (lowest == null) {
        break missingId;
      }

      id = R.id.reset;
      TextView reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.tvCateModelChecked;
      TextView tvCateModelChecked = ViewBindings.findChildViewById(rootView, id);
      if (tvCateModelChecked == null) {
        break missingId;
      }

      id = R.id.tvCateModelChose;
      TextView tvCateModelChose = ViewBindings.findChildViewById(rootView, id);
      if (tvCateModelChose == null) {
        break missingId;
      }

      // The root is cast again for the private field; the cast above has already proved it is a
      // LinearLayout, so this one cannot fail.
      return new FragmentProductSearchListFilterMenuBinding((LinearLayout) rootView, category,
          checkedCate, confirm, filterList, highest, ivBg, layoutHeader, llCateModel,
          llCateModelChecked, llCateModelTitle, llCateNormal, llCateTitle, llRecommendCate,
          rootView1, lowest, reset, tvCateModelChecked, tvCateModelChose);
    }
    // Reached only by a break, with id left on the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so a missing view surfaces at bind time without callers declaring or catching an
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
