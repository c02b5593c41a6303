/*
 * Holds typed references to the views of the item_reserve_notify_form layout, whose root is a
 * ConstraintLayout. Both inflate overloads end in bind, which looks up six children by id and
 * throws, naming the first missing id, if any lookup returns null. Field names differ from their
 * ids, for example contentEdit from etContent and label from tvLabel.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.lib.view.textview.PririlixClearableEditText;
import com.ch999.product.R;

public final class ItemReserveNotifyFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under the id etContent and typed as PririlixClearableEditText, so the view at that id
   * must be that class or a subclass.
   */
  @NonNull
  public final PririlixClearableEditText contentEdit;

  /**
   * Found under the id groupEtContent; a ConstraintLayout Group sets the visibility of every view
   * it references in one call.
   */
  @NonNull
  public final Group contentGroup;

  @NonNull
  public final ImageView editIcon;

  @NonNull
  public final View lineDivider;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView label;

  private ItemReserveNotifyFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull PririlixClearableEditText contentEdit, @NonNull Group contentGroup,
      @NonNull ImageView editIcon, @NonNull View lineDivider, @NonNull TextView content,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.contentEdit = contentEdit;
    this.contentGroup = contentGroup;
    this.editIcon = editIcon;
    this.lineDivider = lineDivider;
    this.content = content;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReserveNotifyFormBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout parameters are not resolved and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReserveNotifyFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching is done below, and with attachToParent
    // true a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.item_reserve_notify_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReserveNotifyFormBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    // A break carries out the id of the first failed lookup: if ivEdit is absent, etContent and
    // groupEtContent are found first and the message names ivEdit.
    missingId: {
      id = R.id.etContent;
      PririlixClearableEditText contentEdit = ViewBindings.findChildViewById(rootView, id);
      if (contentEdit == null) {
        break missingId;
      }

      id = R.id.groupEtContent;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      ImageView editIcon = ViewBindings.findChildViewById(rootView, id);
      if (editIcon == null) {
        break missingId;
      }

      id = R.id.lineDivider;
      View lineDivider = ViewBindings.findChildViewById(rootView, id);
      if (lineDivider == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root is cast only here, so a root of another type passes all lookups and then throws
      // ClassCastException.
      return new ItemReserveNotifyFormBinding((ConstraintLayout) rootView, contentEdit,
          contentGroup, editIcon, lineDivider, content, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so a missing view fails at bind time without callers having to catch anything.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
