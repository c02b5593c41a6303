/*
 * Finds the feedback screen's seven views and keeps them as typed fields: the toolbar, the text
 * field and its count label, the contact field, the add-attachment control, the attachment list
 * and the submit button. inflate builds the layout without a parent and passes its root to bind.
 * bind searches for the views in the order they are declared. The first one absent ends the search
 * and becomes a NullPointerException naming it, so any binding returned holds all seven.
 */
package com.ch999.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.View.MDToolbar;
import com.ch999.user.R;

/** Typed views of activity_user_suggest: the feedback text and its count, contact, attachments, submit. */
public final class ActivityUserSuggestBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MDToolbar toolbar;

  @NonNull
  public final EditText etSuggest;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final EditText etContact;

  /**
   * Held as a plain View, so any view type under btn_add_img passes the lookup.
   */
  @NonNull
  public final View btnAddImg;

  @NonNull
  public final RecyclerView rvPic;

  @NonNull
  public final Button btnSubmit;

  private ActivityUserSuggestBinding(@NonNull View rootView, @NonNull MDToolbar toolbar, @NonNull EditText etSuggest,
      @NonNull TextView tvCount, @NonNull EditText etContact, @NonNull View btnAddImg, @NonNull RecyclerView rvPic,
      @NonNull Button btnSubmit) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.etSuggest = etSuggest;
    this.tvCount = tvCount;
    this.etContact = etContact;
    this.btnAddImg = btnAddImg;
    this.rvPic = rvPic;
    this.btnSubmit = btnSubmit;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserSuggestBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root carries no layout params until a caller adds it to a
    // container.
    return bind(inflater.inflate(R.layout.activity_user_suggest, null, false));
  }

  @NonNull
  public static ActivityUserSuggestBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup, so breaking out of this block leaves id set to the
    // view that was not found. For example, if everything up to et_contact is present and
    // btn_add_img is missing, the message names btn_add_img.
    missingId: {
      id = R.id.toolbar;
      MDToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.et_suggest;
      EditText etSuggest = ViewBindings.findChildViewById(rootView, id);
      if (etSuggest == null) {
        break missingId;
      }
      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }
      id = R.id.et_contact;
      EditText etContact = ViewBindings.findChildViewById(rootView, id);
      if (etContact == null) {
        break missingId;
      }
      id = R.id.btn_add_img;
      View btnAddImg = ViewBindings.findChildViewById(rootView, id);
      if (btnAddImg == null) {
        break missingId;
      }
      id = R.id.rv_pic;
      RecyclerView rvPic = ViewBindings.findChildViewById(rootView, id);
      if (rvPic == null) {
        break missingId;
      }
      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      // The typed local forces a cast here, so a view under btn_submit that is not a Button fails
      // with a ClassCastException, not with the missing-view exception.
      if (btnSubmit == null) {
        break missingId;
      }
      return new ActivityUserSuggestBinding(rootView, toolbar, etSuggest, tvCount, etContact, btnAddImg, rvPic, btnSubmit);
    }
    // Only reached through a break, so id is always set; getResourceName gives the readable name
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
