/*
 * Scroller that gives every scroll the same fixed duration, 1500 ms by default and changeable with
 * setDuration. Both startScroll overloads use that value, so the default and caller-given
 * durations are ignored.
 */
package com.ch999.product.view.baseview;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller {

    /**
     * Duration in milliseconds. Only scrolls started after a change pick up the new value.
     */
    public int duration=1500;

    public int getFixedDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public DurationScroller(Context context) {
        super(context);
    }

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public DurationScroller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // Sends the four-argument form to the five-argument override, so both forms use the fixed
        // duration.
        startScroll(startX, startY, dx,  dy, duration);
    }

    // 忽略传入的时长，始终使用自定义的 duration
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {

        super.startScroll(startX, startY, dx, dy, this.duration);
    }

}
