// Stand-in for swipetoloadlayout's SwipeToLoadLayout (com.aspsine.swipetoloadlayout), which no
// registry serves: a real FrameLayout around the content. Refreshing it (setRefreshing(true), or a
// pull down past the refresh distance while the content is at its top) calls the refresh listener;
// setRefreshing(false) ends it. x() is the minified isRefreshing().
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Unlike the library, this stub has no header or footer view, no scroll animation and no
 * load-more: it only keeps a refreshing flag and turns a long enough downward drag into a refresh.
 */
public class SwipeToLoadLayout extends FrameLayout {
    private final int touchSlop;
    private OnRefreshListener refreshListener;
    private boolean refreshEnabled = true;
    private boolean refreshing;
    private float downY;
    private boolean dragging;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
    }

    /** isRefreshing */
    public boolean x() {
        return refreshing;
    }

    public void setRefreshing(boolean refresh) {
        if (refresh) {
            if (!refreshEnabled || refreshing) {
                return;
            }
            refreshing = true;
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        } else {
            refreshing = false;
        }
    }

    /**
     * Takes the last child as the scrolling content, where the library finds its content by the id
     * swipe_target.
     */
    private View target() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private int refreshDistance() {
        return Math.round(64 * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                View t = target();
                if (!dragging && refreshEnabled && !refreshing && ev.getY() - downY > touchSlop
                        && (t == null || !t.canScrollVertically(-1))) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return refreshEnabled;
            case MotionEvent.ACTION_UP:
                if (dragging && ev.getY() - downY >= refreshDistance()) {
                    dragging = false;
                    setRefreshing(true);
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
