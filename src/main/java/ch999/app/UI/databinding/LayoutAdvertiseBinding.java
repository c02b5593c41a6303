/*
 * Gives typed access to the six child views of the splash-ad layout. inflate() creates the layout
 * and hands its root to bind(). bind() looks up each child by id, fails at once if any is absent,
 * and only then builds the binding, so every public field is non-null once an instance exists.
 */
package ch999.app.UI.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch999.app.UI.R;

import com.ch999.jiujibase.view.RoundButton;

/**
 * Typed references to the views of the splash ad layout (layout_advertise).
 */
public final class LayoutAdvertiseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView advBottomPriceIv;

  @NonNull
  public final View rippleBt;

  @NonNull
  public final ConstraintLayout rippleContainer;

  @NonNull
  public final View rippleWave;

  @NonNull
  public final RoundButton skipAdvBt;

  @NonNull
  public final View transparentBlack;

  /**
   * Private, so instances come only from bind(), after every view has been found.
   */
  private LayoutAdvertiseBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView advBottomPriceIv, @NonNull View rippleBt,
      @NonNull ConstraintLayout rippleContainer, @NonNull View rippleWave,
      @NonNull RoundButton skipAdvBt, @NonNull View transparentBlack) {
    this.rootView = rootView;
    this.advBottomPriceIv = advBottomPriceIv;
    this.rippleBt = rippleBt;
    this.rippleContainer = rippleContainer;
    this.rippleWave = rippleWave;
    this.skipAdvBt = skipAdvBt;
    this.transparentBlack = transparentBlack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdvertiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the layout's own root, not the parent, is what gets bound.
    // Attaching is done by hand afterwards, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_advertise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdvertiseBinding bind(@NonNull View rootView) {
    AppCompatImageView advBottomPriceIv = ViewBindings.findChildViewById(rootView, R.id.adv_bottom_price_iv);
    View rippleBt = ViewBindings.findChildViewById(rootView, R.id.ripple_bt);
    ConstraintLayout rippleContainer = ViewBindings.findChildViewById(rootView, R.id.ripple_container);
    View rippleWave = ViewBindings.findChildViewById(rootView, R.id.ripple_wave);
    RoundButton skipAdvBt = ViewBindings.findChildViewById(rootView, R.id.skip_adv_bt);
    View transparentBlack = ViewBindings.findChildViewById(rootView, R.id.transparent_black);
    // All six views are required. If any id is missing from the layout, binding fails here with a
    // NullPointerException naming the layout, instead of leaving a null field.
    if (advBottomPriceIv == null || rippleBt == null || rippleContainer == null
        || rippleWave == null || skipAdvBt == null || transparentBlack == null) {
      throw new NullPointerException("Missing required view in layout_advertise");
    }
    // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
    return new LayoutAdvertiseBinding((ConstraintLayout) rootView, advBottomPriceIv, rippleBt,
        rippleContainer, rippleWave, skipAdvBt, transparentBlack);
  }
}
