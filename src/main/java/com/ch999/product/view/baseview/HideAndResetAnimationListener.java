/*
 * When a popup's closing animation ends, this listener clears the animation from the layout, hides
 * the activity's popupLayout and sets the given image's rotation back to 0. This way the image
 * looks the same the next time the popup opens.
 */
package com.ch999.product.view.baseview;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ch999.product.common.SimpleAnimationListener;

class HideAndResetAnimationListener extends SimpleAnimationListener {
    final LinearLayout layout;
    final BaseViewSearchNewListActivity activity;
    final ImageView view;

    HideAndResetAnimationListener(BaseViewSearchNewListActivity activity, LinearLayout layout, ImageView view) {
        super();
        this.activity = activity;
        this.layout = layout;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Clearing the animation first keeps it from holding the layout's transformed state after
        // the popup is hidden.
        layout.clearAnimation();
        activity.popupLayout.setVisibility(View.GONE);
        view.setRotation(0);
    }
}
