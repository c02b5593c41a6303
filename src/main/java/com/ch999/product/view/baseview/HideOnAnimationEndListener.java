/*
 * When a popup's closing animation ends, this listener clears the animation from the layout and
 * hides the activity's popupLayout. Unlike HideAndResetAnimationListener, it does not reset any
 * image rotation.
 */
package com.ch999.product.view.baseview;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.ch999.product.common.SimpleAnimationListener;

class HideOnAnimationEndListener extends SimpleAnimationListener {
    final LinearLayout layout;
    final BaseViewSearchNewListActivity activity;

    HideOnAnimationEndListener(BaseViewSearchNewListActivity activity, LinearLayout layout) {
        super();
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        layout.clearAnimation();
        activity.popupLayout.setVisibility(View.GONE);
    }
}
