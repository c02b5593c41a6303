/*
 * Holds the views of the appointment layout, each looked up once by id in the constructor, so a
 * layout lacking any one fails when it is bound, not later when the field is used. inflate
 * inflates detached, adds the root to parent only when asked, then binds. bind can also wrap a
 * root inflated elsewhere.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.ch999.jiujibase.view.RoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ch999.product.R;

/** Binding for stub_appointment_number: each field is the view of the same id; an include field binds the included layout. */
public final class StubAppointmentNumberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImg;

  @NonNull
  public final TextView tvDepositPrice;

  @NonNull
  public final TextView tvActivityPrice;

  @NonNull
  public final TextView tvAppointmentPrice;

  @NonNull
  public final TextView tvRealNameText;

  @NonNull
  public final ImageView ivTips;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final ImageView depositBookIv;

  @NonNull
  public final RoundButton tvProductSaveMoney;

  @NonNull
  public final TextView numberAppointmentsTv;

  @NonNull
  public final TextView tvOnSaleTime;

  @NonNull
  public final FrameLayout flAppointmentTagArea;

  @NonNull
  public final LinearLayout countDown;

  @NonNull
  public final TextView numberDaysTv;

  @NonNull
  public final TextView tvCountDownHour;

  @NonNull
  public final TextView tvCountDownMinute;

  @NonNull
  public final TextView tvCountDownSecond;

  private StubAppointmentNumberBinding(@NonNull View root) {
    // The cast comes first, so a root that is not a ConstraintLayout throws ClassCastException
    // before any lookup runs.
    rootView = (ConstraintLayout) root;
    // findViewById searches the root's whole subtree, so each view may sit at any depth. Lookups
    // run in field order, so the first missing id is the one reported.
    backImg = required(root, R.id.backImg);
    tvDepositPrice = required(root, R.id.tvDepositPrice);
    tvActivityPrice = required(root, R.id.tvActivityPrice);
    tvAppointmentPrice = required(root, R.id.tvAppointmentPrice);
    tvRealNameText = required(root, R.id.tvRealNameText);
    ivTips = required(root, R.id.ivTips);
    layoutBottom = required(root, R.id.layoutBottom);
    depositBookIv = required(root, R.id.depositBookIv);
    tvProductSaveMoney = required(root, R.id.tvProductSaveMoney);
    numberAppointmentsTv = required(root, R.id.numberAppointmentsTv);
    tvOnSaleTime = required(root, R.id.tvOnSaleTime);
    flAppointmentTagArea = required(root, R.id.flAppointmentTagArea);
    countDown = required(root, R.id.countDown);
    numberDaysTv = required(root, R.id.numberDaysTv);
    tvCountDownHour = required(root, R.id.tvCountDownHour);
    tvCountDownMinute = required(root, R.id.tvCountDownMinute);
    tvCountDownSecond = required(root, R.id.tvCountDownSecond);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StubAppointmentNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the result is the layout's root, not parent, and parent only lends
    // layout params. Passing attachToParent as true needs a non-null parent.
    View root = inflater.inflate(R.layout.stub_appointment_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StubAppointmentNumberBinding bind(@NonNull View rootView) {
    return new StubAppointmentNumberBinding(rootView);
  }

  /** The child of this id; a layout without it throws, naming the id. */
  private static <T extends View> T required(View root, int id) {
    // T is inferred from the assigned field, and the cast is unchecked here. A view of the wrong
    // class surfaces as ClassCastException at the constructor's assignment.
    T view = root.findViewById(id);
    if (view == null) {
      // getResourceName gives the id's full package:type/name form, so the message names the
      // missing view.
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }
}
