/*
 * Looks up the clipboard setting screen's toolbar and switch once and keeps them as typed fields.
 * inflate builds the layout and passes its root to bind. bind searches for the toolbar first and
 * then the switch, and either returns a binding that holds both or throws naming the first view it
 * could not find.
 */
package com.ch999.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.View.MDToolbar;
import com.ch999.user.R;

/** Typed views of activity_clipboard_setting: the toolbar and the clipboard switch. */
public final class ActivityClipboardSettingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MDToolbar toolbar;

  @NonNull
  public final CompoundButton clipBoardSwitch;

  private ActivityClipboardSettingBinding(@NonNull View rootView, @NonNull MDToolbar toolbar,
      @NonNull CompoundButton clipBoardSwitch) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.clipBoardSwitch = clipBoardSwitch;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClipboardSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params until a caller adds it to a
    // container.
    return bind(inflater.inflate(R.layout.activity_clipboard_setting, null, false));
  }

  @NonNull
  public static ActivityClipboardSettingBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a lookup returns null and breaks out of this block, id
    // still holds the ID that was not found.
    missingId: {
      id = R.id.toolbar;
      MDToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.clip_board_switch;
      CompoundButton clipBoardSwitch = ViewBindings.findChildViewById(rootView, id);
      if (clipBoardSwitch == null) {
        break missingId;
      }
      return new ActivityClipboardSettingBinding(rootView, toolbar, clipBoardSwitch);
    }
    // getResourceName turns that number into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
