// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout), which no
// registry serves (2.x moved to another package). A real FrameLayout, so layouts inflate it: its
// header child (an af.g_2) sits above the content and its footer (an af.f_2) below, and pulling
// the content past its scroll edge moves them in. Releasing past the header's height refreshes,
// past the footer's loads more, past a TwoLevelHeader's floor asks its listener to open the second
// floor. Members keep the minified names the app's code calls (see each comment).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.header.TwoLevelHeader;

import af.f_2;
import af.g_2;
import af.j_2;
import bf.b_2;
import cf.e_2;
import cf.i_2;

public class SmartRefreshLayout extends FrameLayout implements j_2 {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    protected boolean horizontal;

    private g_2 header;
    private f_2 footer;
    private View content;
    private b_2 state = b_2.None;
    private int offset;

    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean enableAutoLoadMore = true;
    private boolean noMoreData;
    private float dragRate = 0.5f;
    private float headerMaxDragRate = 2.5f;
    private float footerMaxDragRate = 2.5f;
    private int headerHeight = -1;
    private int footerHeight = -1;

    private i_2 refreshListener;
    private e_2 loadMoreListener;
    private cf.f_2 multiPurposeListener;

    private float downX, downY;
    private int startOffset;
    private boolean dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipChildren(false);
    }

    private int dp(float dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof g_2) {
            if (header == null) {
                header = (g_2) child;
            }
        } else if (child instanceof f_2) {
            if (footer == null) {
                footer = (f_2) child;
            }
        } else if (content == null) {
            content = child;
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (header != null && header.getView() == child) {
            header = null;
        } else if (footer != null && footer.getView() == child) {
            footer = null;
        } else if (content == child) {
            content = null;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = right - left;
        int h = bottom - top;
        if (header != null) {
            View v = header.getView();
            int size = horizontal ? v.getMeasuredWidth() : v.getMeasuredHeight();
            if (horizontal) {
                v.layout(-size, 0, 0, h);
            } else {
                v.layout(0, -size, w, 0);
            }
        }
        if (footer != null) {
            View v = footer.getView();
            int size = horizontal ? v.getMeasuredWidth() : v.getMeasuredHeight();
            if (horizontal) {
                v.layout(w, 0, w + size, h);
            } else {
                v.layout(0, h, w, h + size);
            }
        }
        applyOffset();
    }

    private int headerSize() {
        if (headerHeight > 0) {
            return headerHeight;
        }
        if (header != null) {
            View v = header.getView();
            int size = horizontal ? v.getMeasuredWidth() : v.getMeasuredHeight();
            if (size > 0) {
                return size;
            }
        }
        return dp(100);
    }

    private int footerSize() {
        if (footerHeight > 0) {
            return footerHeight;
        }
        if (footer != null) {
            View v = footer.getView();
            int size = horizontal ? v.getMeasuredWidth() : v.getMeasuredHeight();
            if (size > 0) {
                return size;
            }
        }
        return dp(60);
    }

    private TwoLevelHeader twoLevel() {
        return header instanceof TwoLevelHeader && ((TwoLevelHeader) header).isEnableTwoLevel() ? (TwoLevelHeader) header : null;
    }

    private int maxHeaderOffset() {
        float rate = headerMaxDragRate;
        if (header instanceof TwoLevelHeader) {
            rate = ((TwoLevelHeader) header).getMaxRate();
            TwoLevelHeader two = twoLevel();
            if (two != null) {
                rate = Math.max(rate, two.getFloorRate() + 0.5f);
            }
        }
        return Math.round(headerSize() * rate);
    }

    // ---- settings (minified names as the app calls them) ----

    /** setHeaderHeight(dp) */
    public j_2 m0(float heightDp) {
        headerHeight = dp(heightDp);
        return this;
    }

    /** setEnableRefresh */
    public j_2 w0(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    /** setEnableLoadMore */
    public j_2 p0(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    /** setEnableAutoLoadMore (kept; loading starts only from a pull here) */
    public j_2 i0(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    /** setDragRate: how far the content moves per pixel of finger travel */
    public j_2 y0(float rate) {
        dragRate = rate;
        return this;
    }

    /** setOnMultiPurposeListener */
    public j_2 d0(cf.f_2 listener) {
        multiPurposeListener = listener;
        return this;
    }

    /** setOnRefreshListener */
    public j_2 v0(i_2 listener) {
        refreshListener = listener;
        return this;
    }

    /** setOnLoadMoreListener */
    public j_2 a0(e_2 listener) {
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || listener != null;
        return this;
    }

    /** setRefreshFooter */
    public j_2 o0(f_2 newFooter) {
        if (footer != null) {
            removeView(footer.getView());
        }
        if (newFooter != null) {
            View v = newFooter.getView();
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            if (lp == null) {
                lp = horizontal ? new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
                        : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
            addView(v, lp);
        }
        return this;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public b_2 getState() {
        return state;
    }

    // ---- refresh and load ----

    /** autoRefresh(delayed, duration, dragRate, animationOnly): refreshes as if pulled; with animationOnly the refresh listeners are not called. */
    public boolean E(int delayed, int duration, float dragRate, boolean animationOnly) {
        if (state != b_2.None || !enableRefresh) {
            return false;
        }
        Runnable run = () -> {
            if (state != b_2.None) {
                return;
            }
            setState(b_2.PullDownToRefresh);
            // The header jumps straight to this offset and duration is never read in this stub,
            // unlike SmartRefreshLayout, which animates the pull over duration ms.
            moveSpinner(Math.round(headerSize() * Math.max(dragRate, 1f)), false);
            setState(b_2.ReleaseToRefresh);
            startRefresh(!animationOnly);
        };
        if (delayed > 0) {
            handler.postDelayed(run, delayed);
        } else {
            run.run();
        }
        return true;
    }

    private void startRefresh(boolean notify) {
        setState(b_2.RefreshReleased);
        moveSpinner(headerSize(), false);
        setState(b_2.Refreshing);
        if (notify) {
            if (refreshListener != null) {
                refreshListener.a(this);
            }
            if (multiPurposeListener != null) {
                multiPurposeListener.l(this);
            }
        }
    }

    private void startLoadMore() {
        setState(b_2.LoadReleased);
        moveSpinner(-footerSize(), false);
        setState(b_2.Loading);
        if (loadMoreListener != null) {
            loadMoreListener.a(this);
        }
        if (multiPurposeListener != null) {
            multiPurposeListener.j(this);
        }
    }

    /** finishRefresh(success) */
    @Override
    public j_2 Q(boolean success) {
        if (state != b_2.Refreshing && state != b_2.RefreshReleased) {
            return this;
        }
        int delay = header != null ? header.onFinish(this, success) : 0;
        setState(b_2.RefreshFinish);
        close(delay);
        return this;
    }

    /** finishRefresh() */
    @Override
    public j_2 u() {
        return Q(true);
    }

    /** finishRefresh() */
    @Override
    public j_2 v() {
        return Q(true);
    }

    /** finishLoadMore() */
    @Override
    public j_2 d() {
        if (state != b_2.Loading && state != b_2.LoadReleased) {
            return this;
        }
        int delay = footer != null ? footer.onFinish(this, true) : 0;
        setState(b_2.LoadFinish);
        close(delay);
        return this;
    }

    /** setNoMoreData */
    @Override
    public j_2 a(boolean noMore) {
        // The flag is only handed to the footer, so a later pull past the footer still reaches
        // ReleaseToLoad and calls the load-more listeners in this stub, unlike SmartRefreshLayout,
        // which stops loading more once no more data is set.
        noMoreData = noMore;
        if (footer != null) {
            footer.setNoMoreData(noMore);
        }
        return this;
    }

    private void close(int delay) {
        Runnable run = () -> {
            // The spinner snaps back to 0 at once in this stub, whereas SmartRefreshLayout
            // animates the way back.
            moveSpinner(0, false);
            setState(b_2.None);
        };
        if (delay > 0) {
            handler.postDelayed(run, delay);
        } else {
            run.run();
        }
    }

    private void setState(b_2 newState) {
        b_2 old = state;
        if (old == newState) {
            return;
        }
        state = newState;
        if (header != null) {
            header.onStateChanged(this, old, newState);
        }
        if (footer != null) {
            footer.onStateChanged(this, old, newState);
        }
        if (multiPurposeListener != null) {
            multiPurposeListener.b(this, old, newState);
        }
    }

    private void moveSpinner(int newOffset, boolean isDragging) {
        offset = newOffset;
        applyOffset();
        if (offset >= 0 && header != null) {
            int size = headerSize();
            float percent = offset / (float) size;
            header.onMoving(isDragging, percent, offset, size, maxHeaderOffset());
            if (multiPurposeListener != null) {
                multiPurposeListener.k(header, isDragging, percent, offset, size, maxHeaderOffset());
            }
        }
        // Footer moves reach only the footer in this stub, whereas SmartRefreshLayout also reports
        // them to the multi-purpose listener through its footer-moving callback.
        if (offset <= 0 && footer != null) {
            int size = footerSize();
            footer.onMoving(isDragging, -offset / (float) size, -offset, size, Math.round(size * footerMaxDragRate));
        }
    }

    private void applyOffset() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (horizontal) {
                child.setTranslationX(offset);
            } else {
                child.setTranslationY(offset);
            }
        }
    }

    // ---- dragging ----

    private boolean contentCanScroll(int direction) {
        if (content == null) {
            return false;
        }
        return horizontal ? content.canScrollHorizontally(direction) : content.canScrollVertically(direction);
    }

    private boolean canPullHeader() {
        return isEnabled() && enableRefresh && header != null && !contentCanScroll(-1);
    }

    private boolean canPullFooter() {
        return isEnabled() && enableLoadMore && !contentCanScroll(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Pulls are picked up only from raw touches in this stub, whereas SmartRefreshLayout also
        // takes them from nested scrolling children.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && (state == b_2.None || state.isOpening())) {
                    float d = horizontal ? ev.getX() - downX : ev.getY() - downY;
                    float cross = horizontal ? ev.getY() - downY : ev.getX() - downX;
                    if (Math.abs(d) > touchSlop && Math.abs(d) > Math.abs(cross)
                            && ((d > 0 && canPullHeader() && offset >= 0) || (d < 0 && canPullFooter() && offset <= 0))) {
                        dragging = true;
                        downX = ev.getX();
                        downY = ev.getY();
                        startOffset = offset;
                    }
                }
                return dragging;
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return isEnabled() && (enableRefresh || enableLoadMore);
            case MotionEvent.ACTION_MOVE: {
                float d = horizontal ? ev.getX() - downX : ev.getY() - downY;
                if (!dragging) {
                    if (Math.abs(d) > touchSlop && ((d > 0 && canPullHeader()) || (d < 0 && canPullFooter()))) {
                        dragging = true;
                        downX = ev.getX();
                        downY = ev.getY();
                        startOffset = offset;
                    }
                    return true;
                }
                // Finger travel maps linearly here (d times dragRate, then clamped to the max
                // drag), for example 200px of travel at rate 0.5 moves 100px, unlike
                // SmartRefreshLayout, whose pull slows the farther it goes.
                int target = Math.round(startOffset + d * dragRate);
                target = Math.max(-Math.round(footerSize() * footerMaxDragRate), Math.min(maxHeaderOffset(), target));
                if (target > 0 && !canPullHeader() && startOffset <= 0) {
                    target = 0;
                } else if (target < 0 && !canPullFooter() && startOffset >= 0) {
                    target = 0;
                }
                if (!state.isOpening()) {
                    TwoLevelHeader two = twoLevel();
                    if (target > 0) {
                        if (two != null && target >= headerSize() * two.getFloorRate()) {
                            setState(b_2.ReleaseToTwoLevel);
                        } else {
                            setState(target >= headerSize() ? b_2.ReleaseToRefresh : b_2.PullDownToRefresh);
                        }
                    } else if (target < 0) {
                        setState(-target >= footerSize() ? b_2.ReleaseToLoad : b_2.PullUpToLoad);
                    }
                }
                moveSpinner(target, true);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    private void release() {
        switch (state) {
            case ReleaseToTwoLevel: {
                setState(b_2.TwoLevelReleased);
                TwoLevelHeader two = (TwoLevelHeader) header;
                af.d_2 listener = two.getOnTwoLevelListener();
                if (listener == null || listener.a(this)) {
                    moveSpinner(horizontal ? getWidth() : getHeight(), false);
                    setState(b_2.TwoLevel);
                } else {
                    setState(b_2.TwoLevelFinish);
                    close(0);
                }
                break;
            }
            case ReleaseToRefresh:
                startRefresh(true);
                break;
            case ReleaseToLoad:
                startLoadMore();
                break;
            case Refreshing:
                moveSpinner(headerSize(), false);
                break;
            case Loading:
                moveSpinner(-footerSize(), false);
                break;
            case PullUpToLoad:
                setState(b_2.PullUpCanceled);
                close(0);
                break;
            default:
                if (state == b_2.PullDownToRefresh) {
                    setState(b_2.PullDownCanceled);
                }
                close(0);
                break;
        }
    }

    /** Closes an open second floor. */
    public void finishTwoLevel() {
        if (state == b_2.TwoLevel) {
            setState(b_2.TwoLevelFinish);
            close(0);
        }
    }
}
