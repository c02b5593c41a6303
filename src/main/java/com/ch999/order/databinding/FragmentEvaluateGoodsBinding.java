/*
 * Holds the one required view of the evaluation goods layout, the product RecyclerView, under its
 * FrameLayout root. Both inflate overloads end in bind, which looks the list up by id and, if it
 * is absent, throws with that id's resource name instead of returning a binding with a null view.
 */
package com.ch999.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ch999.order.R;

/** Views of the product part of an order evaluation (fragment_evaluate_goods). */
public final class FragmentEvaluateGoodsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView goodsRecyclerView;

  private FragmentEvaluateGoodsBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView goodsRecyclerView) {
    this.rootView = rootView;
    this.goodsRecyclerView = goodsRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEvaluateGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEvaluateGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; attaching is done by addView instead, so root is the
    // layout's own FrameLayout, which bind casts. With attachToParent true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_evaluate_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEvaluateGoodsBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup break out to the single throw below, with id still
    // holding the id that was not found.
    missingId: {
      id = R.id.goods_recycler_view;
      RecyclerView goodsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (goodsRecyclerView == null) {
        break missingId;
      }

      return new FragmentEvaluateGoodsBinding((FrameLayout) rootView, goodsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
