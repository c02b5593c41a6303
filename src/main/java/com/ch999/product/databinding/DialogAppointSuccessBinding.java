/*
 * Holds typed references to the views of the dialog_appoint_success layout, which has a
 * LinearLayout root. bind checks six required children in a fixed order and returns a binding only
 * when all of them exist. Otherwise it throws a NullPointerException with the name of the first
 * missing id. The inflate methods inflate the layout and then call bind.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.jiujibase.view.RoundButton;
import com.ch999.product.R;

public final class DialogAppointSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ImageView headerIcon;

  @NonNull
  public final TextView subtextText;

  @NonNull
  public final TextView titleText;

  /**
   * Bound to R.id.tvDialogWarning; the view under that id must be a RoundButton for the cast in
   * bind.
   */
  @NonNull
  public final RoundButton warningButton;

  /**
   * Private, so bind is the only route to an instance, and no field is ever null.
   */
  private DialogAppointSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull Button actionButton, @NonNull Button cancelButton,
      @NonNull ImageView headerIcon, @NonNull TextView subtextText, @NonNull TextView titleText,
      @NonNull RoundButton warningButton) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.cancelButton = cancelButton;
    this.headerIcon = headerIcon;
    this.subtextText = subtextText;
    this.titleText = titleText;
    this.warningButton = warningButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppointSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppointSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the inflated root itself. The parent, when
    // given, only supplies its LayoutParams.
    View root = inflater.inflate(R.layout.dialog_appoint_success, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppointSuccessBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block leaves id at the lookup that failed. If btnDialogAction is present
    // but btnDialogCancel is not, the thrown message names btnDialogCancel, and ivHeader onward
    // are skipped.
    missingId: {
      id = R.id.btnDialogAction;
      Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.btnDialogCancel;
      Button cancelButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.ivHeader;
      ImageView headerIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = R.id.tvDialogSubtext;
      TextView subtextText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtextText == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tvDialogWarning;
      RoundButton warningButton = (RoundButton) ViewBindings.findChildViewById(rootView, id);
      if (warningButton == null) {
        break missingId;
      }

      // Reached only once all six lookups succeed. The root cast here needs a LinearLayout.
      return new DialogAppointSuccessBinding((LinearLayout) rootView, actionButton, cancelButton,
          headerIcon, subtextText, titleText, warningButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
