/*
 * Finds the password-change choice screen's toolbar, title and two option containers and keeps
 * them as typed fields. inflate builds the layout without a parent and passes the root to bind.
 * bind looks up the four views in a fixed order and throws at the first one that is absent, so a
 * binding is only returned when all four are non-null.
 */
package com.ch999.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.View.MDToolbar;
import com.ch999.user.R;

/** Typed views of activity_select_update_pwd: the title and the two ways to go on. */
public final class ActivitySelectUpdatePwdBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MDToolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as a plain View, so any kind of view that carries this id is accepted; only its presence
   * is checked.
   */
  @NonNull
  public final View layoutFirstWay;

  @NonNull
  public final View layoutSecondWay;

  private ActivitySelectUpdatePwdBinding(@NonNull View rootView, @NonNull MDToolbar toolbar,
      @NonNull TextView tvTitle, @NonNull View layoutFirstWay, @NonNull View layoutSecondWay) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.layoutFirstWay = layoutFirstWay;
    this.layoutSecondWay = layoutSecondWay;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectUpdatePwdBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root has no layout params until a caller places it
    // in a container.
    return bind(inflater.inflate(R.layout.activity_select_update_pwd, null, false));
  }

  @NonNull
  public static ActivitySelectUpdatePwdBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the return, and id then holds the ID whose lookup failed. For example, if the
    // toolbar is found but tv_title is missing, the exception names tv_title, and the two layouts
    // are never searched.
    missingId: {
      id = R.id.toolbar;
      MDToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.layout_first_way;
      View layoutFirstWay = ViewBindings.findChildViewById(rootView, id);
      if (layoutFirstWay == null) {
        break missingId;
      }
      id = R.id.layout_second_way;
      View layoutSecondWay = ViewBindings.findChildViewById(rootView, id);
      if (layoutSecondWay == null) {
        break missingId;
      }
      return new ActivitySelectUpdatePwdBinding(rootView, toolbar, tvTitle, layoutFirstWay, layoutSecondWay);
    }
    // Reached only through a break, so id always names a view that was looked up and not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
