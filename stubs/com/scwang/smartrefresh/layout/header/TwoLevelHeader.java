// Stand-in for SmartRefreshLayout 1.x's header.TwoLevelHeader
// (com.scwang.smartrefresh.layout.header): a header wrapping an inner refresh header (its child)
// that, when enabled, opens a "second floor" if the pull is released past floorRate times the header
// height and its listener agrees. Members keep the minified names the app calls.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.internal.InternalAbstract;

import af.d_2;
import af.g_2;
import af.h_2;
import af.j_2;
import bf.b_2;

public class TwoLevelHeader extends InternalAbstract implements g_2 {
    private boolean enableTwoLevel = true;
    private float maxRate = 2.5f;
    private float floorRate = 1.9f;
    private d_2 twoLevelListener;

    public TwoLevelHeader(Context context) {
        this(context, null);
    }

    public TwoLevelHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwoLevelHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** setEnableTwoLevel */
    public TwoLevelHeader x(boolean enabled) {
        enableTwoLevel = enabled;
        return this;
    }

    /** setMaxRate: the furthest pull, in header heights */
    public TwoLevelHeader z(float rate) {
        maxRate = rate;
        return this;
    }

    /** setFloorRate: the pull, in header heights, past which a release opens the second floor */
    public TwoLevelHeader A(float rate) {
        floorRate = rate;
        return this;
    }

    /** setOnTwoLevelListener */
    public TwoLevelHeader B(d_2 listener) {
        twoLevelListener = listener;
        return this;
    }

    public boolean isEnableTwoLevel() {
        return enableTwoLevel;
    }

    public float getMaxRate() {
        return maxRate;
    }

    public float getFloorRate() {
        return floorRate;
    }

    public d_2 getOnTwoLevelListener() {
        return twoLevelListener;
    }

    private h_2 inner() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof h_2) {
                return (h_2) child;
            }
        }
        return null;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        h_2 inner = inner();
        if (inner != null) {
            inner.onMoving(isDragging, percent, offset, height, maxDragHeight);
        }
    }

    @Override
    public void onStateChanged(j_2 refreshLayout, b_2 oldState, b_2 newState) {
        h_2 inner = inner();
        if (inner != null) {
            inner.onStateChanged(refreshLayout, oldState, newState);
        }
    }

    @Override
    public int onFinish(j_2 refreshLayout, boolean success) {
        h_2 inner = inner();
        return inner != null ? inner.onFinish(refreshLayout, success) : 0;
    }
}
