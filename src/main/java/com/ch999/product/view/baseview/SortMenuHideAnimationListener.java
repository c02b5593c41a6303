/*
 * Animation listener for a picked sort sub-item: when the menu's slide-out ends, it clears the
 * menu content's animation and hides the fragment's sort overlay; the arrow is left alone because
 * onSortSubItemClick resets it first.
 */
package com.ch999.product.view.baseview;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.ch999.product.common.SimpleAnimationListener;

class SortMenuHideAnimationListener extends SimpleAnimationListener {
    final BaseViewSearchNewListFragment fragment;
    final LinearLayout menuContent;

    SortMenuHideAnimationListener(BaseViewSearchNewListFragment fragment, LinearLayout menuContent) {
        this.fragment = fragment;
        this.menuContent = menuContent;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        menuContent.clearAnimation();
        fragment.sortDialogLayout.setVisibility(View.GONE);
    }
}
