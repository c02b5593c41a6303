/*
 * Binds one trade-in formula item: a formula row holding a symbol, a value, a label and a suffix,
 * under a LinearLayout root. inflate inflates and optionally attaches, then delegates to bind,
 * which runs the constructor. The constructor resolves every child through required, so the
 * binding either has all five views or is not created.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.ch999.jiujibase.view.TextImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ch999.product.R;

/** Binding for item_trade_in_formula: each field is the view of the same id; an include field binds the included layout. */
public final class ItemTradeInFormulaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutFormula;

  @NonNull
  public final TextView tvSymbol;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final TextImageView tvLabel;

  @NonNull
  public final TextView tvSuffix;

  private ItemTradeInFormulaBinding(@NonNull View root) {
    rootView = (LinearLayout) root;
    // Children are resolved in field order, and the first missing id throws NullPointerException
    // naming it; the root cast comes first, so a root that is not a LinearLayout fails before any
    // lookup.
    layoutFormula = required(root, R.id.layoutFormula);
    tvSymbol = required(root, R.id.tvSymbol);
    tvValue = required(root, R.id.tvValue);
    tvLabel = required(root, R.id.tvLabel);
    tvSuffix = required(root, R.id.tvSuffix);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTradeInFormulaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_trade_in_formula, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTradeInFormulaBinding bind(@NonNull View rootView) {
    return new ItemTradeInFormulaBinding(rootView);
  }

  /** The child of this id; a layout without it throws, naming the id. */
  private static <T extends View> T required(View root, int id) {
    // findViewById also matches root itself, so an id set on the root is returned too; the
    // unchecked T means a wrong view type surfaces as ClassCastException at the caller's
    // assignment.
    T view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }
}
