/*
 * Each way the recycler obtains layout params passes through sized(), including the check on
 * params an item already carries. sized() overwrites the item's size along the orientation with
 * the list's inner size divided by itemsPerPage. Width or height set in item XML along that axis
 * is therefore replaced, while the other axis is kept.
 */
package com.ch999.jiujibase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A linear layout manager that sizes each item so that itemsPerPage of them fill the list along
 * its orientation; 3.43 shows three items and a part of the fourth.
 */
public class LinearLayoutPagerManager extends LinearLayoutManager {
    /**
     * Must be above zero: 0 gives an infinite quotient, which Math.round caps at
     * Integer.MAX_VALUE.
     */
    private final float itemsPerPage;

    public LinearLayoutPagerManager(Context context, int orientation, boolean reverseLayout, float itemsPerPage) {
        super(context, orientation, reverseLayout);
        this.itemsPerPage = itemsPerPage;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return sized(super.generateDefaultLayoutParams());
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return sized(super.generateLayoutParams(c, attrs));
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return sized(super.generateLayoutParams(lp));
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        // Params an item already has are resized in place before the base check runs, so they
        // follow the list's current size.
        sized(lp);
        return super.checkLayoutParams(lp);
    }

    private RecyclerView.LayoutParams sized(RecyclerView.LayoutParams lp) {
        if (getOrientation() == HORIZONTAL) {
            // Example: width 1080, no padding, 3.43 per page gives 1080 / 3.43 ≈ 314.87, rounded
            // to 315 px.
            lp.width = Math.round((getWidth() - getPaddingLeft() - getPaddingRight()) / itemsPerPage);
        } else {
            lp.height = Math.round((getHeight() - getPaddingTop() - getPaddingBottom()) / itemsPerPage);
        }
        return lp;
    }
}
