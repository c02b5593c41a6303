/*
 * Holds typed references to the views of the activity_product_detail layout, so callers can reach
 * them without their own findViewById calls. Both inflate methods inflate the layout and pass the
 * root to bind. bind looks up each required child id in a fixed order inside a labeled block and
 * passes all results to the private constructor. If any lookup returns null, the block is left
 * early and a NullPointerException naming the last tried id is thrown, so a returned binding never
 * holds a null view. Two included layouts are wrapped in their own binding classes, and their bind
 * calls add their own checks.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.product.R;
import com.ch999.product.customize.NoScrollViewPager;
import com.ch999.product.widget.CustomLinearLayout;

public final class ActivityProductDetailBinding implements ViewBinding {
  /**
   * The layout's root. The cast in bind fixes its type as FrameLayout, so an XML root of another
   * type fails there with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView addToCartText;

  @NonNull
  public final ImageView animView;

  @NonNull
  public final View btLine;

  @NonNull
  public final TextView buyNowText;

  @NonNull
  public final LinearLayout cartLayout;

  /**
   * Bound to R.id.cart_badge_hook_view. It is typed as plain View, so bind accepts any view class
   * under that id.
   */
  @NonNull
  public final View cartBadgeHookView;

  @NonNull
  public final LinearLayout customerFavLayout;

  @NonNull
  public final LinearLayout customerServiceLayout;

  /**
   * Looked up under R.id.electronic_cigarettes_vStub. Once the stub is inflated it is replaced in
   * the view hierarchy, but this field keeps pointing at the ViewStub object.
   */
  @NonNull
  public final ViewStub electronicCigarettesStub;

  @NonNull
  public final View fakeStatusBar;

  @NonNull
  public final CustomLinearLayout footerLayout;

  @NonNull
  public final ImageView cartIcon;

  @NonNull
  public final ImageView collectionIcon;

  @NonNull
  public final ImageView customerServiceIcon;

  @NonNull
  public final LinearLayout cartBadgeLayout;

  @NonNull
  public final LinearLayout footerLeftLayout;

  @NonNull
  public final LinearLayout footerRightLayout;

  /**
   * Same object as rootView. bind takes it from the root itself rather than by a child lookup.
   */
  @NonNull
  public final FrameLayout container;

  /**
   * Wrapper binding over the included view with id popupCoupon, giving typed access to that
   * layout's own children.
   */
  @NonNull
  public final PopupProductCouponBinding couponPopup;

  /**
   * Wrapper binding over the included view with id popupInvalid, giving typed access to that
   * layout's own children.
   */
  @NonNull
  public final LayoutProductInvalidPopupBinding invalidPopup;

  @NonNull
  public final RelativeLayout cartRelativeLayout;

  @NonNull
  public final View tbLine;

  /**
   * Bound to R.id.toolbar1; secondaryToolbar below is bound to R.id.toolbar2.
   */
  @NonNull
  public final Toolbar primaryToolbar;

  @NonNull
  public final Toolbar secondaryToolbar;

  @NonNull
  public final View toolbarView;

  @NonNull
  public final TextView appointBottomTipText;

  @NonNull
  public final TextView badgeViewText;

  @NonNull
  public final TextView cartText;

  @NonNull
  public final TextView collectText;

  @NonNull
  public final TextView customerServiceText;

  @NonNull
  public final TextView statusText;

  /**
   * Bound to R.id.vp, and the view under that id must be a NoScrollViewPager for the cast in bind.
   */
  @NonNull
  public final NoScrollViewPager viewPager;

  /**
   * Private, so bind is the only way to build an instance, and every field is therefore non-null.
   */
  private ActivityProductDetailBinding(@NonNull FrameLayout rootView,
      @NonNull TextView addToCartText, @NonNull ImageView animView, @NonNull View btLine,
      @NonNull TextView buyNowText, @NonNull LinearLayout cartLayout,
      @NonNull View cartBadgeHookView, @NonNull LinearLayout customerFavLayout,
      @NonNull LinearLayout customerServiceLayout, @NonNull ViewStub electronicCigarettesStub,
      @NonNull View fakeStatusBar, @NonNull CustomLinearLayout footerLayout,
      @NonNull ImageView cartIcon, @NonNull ImageView collectionIcon,
      @NonNull ImageView customerServiceIcon, @NonNull LinearLayout cartBadgeLayout,
      @NonNull LinearLayout footerLeftLayout, @NonNull LinearLayout footerRightLayout,
      @NonNull FrameLayout container, @NonNull PopupProductCouponBinding couponPopup,
      @NonNull LayoutProductInvalidPopupBinding invalidPopup,
      @NonNull RelativeLayout cartRelativeLayout, @NonNull View tbLine,
      @NonNull Toolbar primaryToolbar, @NonNull Toolbar secondaryToolbar,
      @NonNull View toolbarView, @NonNull TextView appointBottomTipText,
      @NonNull TextView badgeViewText, @NonNull TextView cartText, @NonNull TextView collectText,
      @NonNull TextView customerServiceText, @NonNull TextView statusText,
      @NonNull NoScrollViewPager viewPager) {
    this.rootView = rootView;
    this.addToCartText = addToCartText;
    this.animView = animView;
    this.btLine = btLine;
    this.buyNowText = buyNowText;
    this.cartLayout = cartLayout;
    this.cartBadgeHookView = cartBadgeHookView;
    this.customerFavLayout = customerFavLayout;
    this.customerServiceLayout = customerServiceLayout;
    this.electronicCigarettesStub = electronicCigarettesStub;
    this.fakeStatusBar = fakeStatusBar;
    this.footerLayout = footerLayout;
    this.cartIcon = cartIcon;
    this.collectionIcon = collectionIcon;
    this.customerServiceIcon = customerServiceIcon;
    this.cartBadgeLayout = cartBadgeLayout;
    this.footerLeftLayout = footerLeftLayout;
    this.footerRightLayout = footerRightLayout;
    this.container = container;
    this.couponPopup = couponPopup;
    this.invalidPopup = invalidPopup;
    this.cartRelativeLayout = cartRelativeLayout;
    this.tbLine = tbLine;
    this.primaryToolbar = primaryToolbar;
    this.secondaryToolbar = secondaryToolbar;
    this.toolbarView = toolbarView;
    this.appointBottomTipText = appointBottomTipText;
    this.badgeViewText = badgeViewText;
    this.cartText = cartText;
    this.collectText = collectText;
    this.customerServiceText = customerServiceText;
    this.statusText = statusText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout that the container field holds.
    return rootView;
  }

  @NonNull
  public static ActivityProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout_ attributes on the root are not turned into LayoutParams until
    // the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because with true the inflater would return the parent instead of
    // the inflated view, and bind needs the inflated view. The parent is still passed so the root
    // gets LayoutParams built from it.
    View root = inflater.inflate(R.layout.activity_product_detail, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductDetailBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Any break out of this labeled block skips the return and falls through to the throw below.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. For example, if add_to_cart is
      // found but anim_view is not, id is R.id.anim_view when the block exits, and the later ids
      // are never checked.
      id = R.id.add_to_cart;
      // findChildViewById searches the children of rootView. A view with this id but a different
      // class fails at the cast with a ClassCastException instead of the missing-view error.
      TextView addToCartText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addToCartText == null) {
        break missingId;
      }

      id = R.id.anim_view;
      ImageView animView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (animView == null) {
        break missingId;
      }

      id = R.id.btline;
      // Plain View results are not cast, so any view class under this id is accepted.
      View btLine = ViewBindings.findChildViewById(rootView, id);
      if (btLine == null) {
        break missingId;
      }

      id = R.id.buy_now;
      TextView buyNowText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buyNowText == null) {
        break missingId;
      }

      id = R.id.cart;
      LinearLayout cartLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (cartLayout == null) {
        break missingId;
      }

      id = R.id.cart_badge_hook_view;
      View cartBadgeHookView = ViewBindings.findChildViewById(rootView, id);
      if (cartBadgeHookView == null) {
        break missingId;
      }

      id = R.id.customer_fav;
      LinearLayout customerFavLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (customerFavLayout == null) {
        break missingId;
      }

      id = R.id.customer_service;
      LinearLayout customerServiceLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (customerServiceLayout == null) {
        break missingId;
      }

      id = R.id.electronic_cigarettes_vStub;
      ViewStub electronicCigarettesStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (electronicCigarettesStub == null) {
        break missingId;
      }

      id = R.id.fake_status_bar;
      View fakeStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusBar == null) {
        break missingId;
      }

      id = R.id.footer;
      // The view under R.id.footer must be a CustomLinearLayout or a subclass of it, or the cast
      // fails.
      CustomLinearLayout footerLayout = (CustomLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.iv_cart;
      ImageView cartIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cartIcon == null) {
        break missingId;
      }

      id = R.id.iv_collection;
      ImageView collectionIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (collectionIcon == null) {
        break missingId;
      }

      id = R.id.iv_customer_service;
      ImageView customerServiceIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (customerServiceIcon == null) {
        break missingId;
      }

      id = R.id.ll_cart_badge;
      LinearLayout cartBadgeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (cartBadgeLayout == null) {
        break missingId;
      }

      id = R.id.ll_footer_left;
      LinearLayout footerLeftLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLeftLayout == null) {
        break missingId;
      }

      id = R.id.ll_footer_right;
      LinearLayout footerRightLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerRightLayout == null) {
        break missingId;
      }

      // The root itself serves as container. No lookup is done, so this step cannot break out of
      // the block.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.popupCoupon;
      View couponPopup = ViewBindings.findChildViewById(rootView, id);
      if (couponPopup == null) {
        break missingId;
      }
      // The included layout's own bind checks that layout's children and throws its own
      // NullPointerException if one is missing, before the remaining ids here are tried.
      PopupProductCouponBinding binding_couponPopup = PopupProductCouponBinding.bind(couponPopup);

      id = R.id.popupInvalid;
      View invalidPopup = ViewBindings.findChildViewById(rootView, id);
      if (invalidPopup == null) {
        break missingId;
      }
      // Same nested binding step for popupInvalid; a failure inside it also stops the lookups that
      // follow.
      LayoutProductInvalidPopupBinding binding_invalidPopup = LayoutProductInvalidPopupBinding.bind(invalidPopup);

      id = R.id.rl_cart;
      RelativeLayout cartRelativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (cartRelativeLayout == null) {
        break missingId;
      }

      id = R.id.tbline;
      View tbLine = ViewBindings.findChildViewById(rootView, id);
      if (tbLine == null) {
        break missingId;
      }

      id = R.id.toolbar1;
      Toolbar primaryToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (primaryToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar2;
      Toolbar secondaryToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (secondaryToolbar == null) {
        break missingId;
      }

      id = R.id.toolbarview;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      id = R.id.tvAppointBottomTip;
      TextView appointBottomTipText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (appointBottomTipText == null) {
        break missingId;
      }

      id = R.id.tv_badgeview;
      TextView badgeViewText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (badgeViewText == null) {
        break missingId;
      }

      id = R.id.tv_cart;
      TextView cartText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cartText == null) {
        break missingId;
      }

      id = R.id.tv_collect;
      TextView collectText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (collectText == null) {
        break missingId;
      }

      id = R.id.tv_customer_service;
      TextView customerServiceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (customerServiceText == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.vp;
      NoScrollViewPager viewPager = (NoScrollViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when every lookup above found a view. The root is cast here, which requires a
      // FrameLayout.
      return new ActivityProductDetailBinding((FrameLayout) rootView, addToCartText, animView,
          btLine, buyNowText, cartLayout, cartBadgeHookView, customerFavLayout,
          customerServiceLayout, electronicCigarettesStub, fakeStatusBar, footerLayout, cartIcon,
          collectionIcon, customerServiceIcon, cartBadgeLayout, footerLeftLayout,
          footerRightLayout, container, binding_couponPopup, binding_invalidPopup,
          cartRelativeLayout, tbLine, primaryToolbar, secondaryToolbar, toolbarView,
          appointBottomTipText, badgeViewText, cartText, collectText, customerServiceText,
          statusText, viewPager);
    }
    // getResourceName supplies the full resource name of the failed id, in the form
    // package:id/entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing required view ends in this one exception type, whichever id was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
