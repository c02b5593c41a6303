package com.ch999.jiujibase.helper;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ch999.lib.statistics.StatisticsApi;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Measures how far a user browses a recommendation feed and reports it under the feed's tag: how
 * many feed items were scrolled into view (items before the feed, the headers, do not count) with
 * the list size and page that the screen's params give. A report goes out when the helper is
 * stopped or released, or when the owner pauses. onPagePause/onPageResume report a screen's item
 * count and how long it was shown.
 */
public class LoadMoreHelper implements LifecycleEventObserver {

    /** What the screen's feed holds at report time. */
    public static class LoadMoreParams {
        public final int listSize;
        public final int page;
        public final boolean finished;

        public LoadMoreParams(int listSize, int page, boolean finished) {
            this.listSize = listSize;
            this.page = page;
            this.finished = finished;
        }
    }

    private static final Map<Activity, Long> resumeTimes = new WeakHashMap<>();

    private final RecyclerView recyclerView;
    private final LifecycleOwner owner;
    private final Integer headerCount;
    private final String tag;
    private final Function<Integer, Boolean> isFeedItem;
    private final Supplier<LoadMoreParams> params;
    private boolean started = true;
    /** The farthest feed position seen so far, -1 before any. */
    private int maxPosition = -1;
    private int reportedPosition = -1;

    /**
     * headerCount (or, when null, isFeedItem) tells the feed's items from the headers before it;
     * with neither every item counts. owner may be null; then the screen calls start/stop/release.
     */
    public LoadMoreHelper(RecyclerView recyclerView, LifecycleOwner owner, Integer headerCount, String tag,
                          Function<Integer, Boolean> isFeedItem, Supplier<LoadMoreParams> params) {
        this.recyclerView = recyclerView;
        this.owner = owner;
        this.headerCount = headerCount;
        this.tag = tag;
        this.isFeedItem = isFeedItem;
        this.params = params;
        if (owner != null) owner.getLifecycle().addObserver(this);
    }

    /** Notes the last item now in view; the screen calls it from its scroll listener. */
    public void onScrolled() {
        if (!started) return;
        int last = lastVisiblePosition();
        if (last < 0 || !isFeed(last)) return;
        maxPosition = Math.max(maxPosition, last);
    }

    public void start() {
        started = true;
        onScrolled();
    }

    public void stop() {
        report();
        started = false;
    }

    public void release() {
        stop();
        if (owner != null) owner.getLifecycle().removeObserver(this);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_PAUSE) report();
        else if (event == Lifecycle.Event.ON_DESTROY) release();
    }

    /** Feed items seen so far: the farthest feed position less the headers before the feed. */
    public int getBrowsedCount() {
        if (maxPosition < 0) return 0;
        int first = 0;
        while (first < maxPosition && !isFeed(first)) first++;
        return maxPosition - first + 1;
    }

    private boolean isFeed(int position) {
        if (headerCount != null) return position >= headerCount;
        if (isFeedItem != null) return Boolean.TRUE.equals(isFeedItem.apply(position));
        return true;
    }

    private int lastVisiblePosition() {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        }
        if (lm instanceof StaggeredGridLayoutManager) {
            int max = -1;
            for (int p : ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null)) max = Math.max(max, p);
            return max;
        }
        return -1;
    }

    /** Sends what was browsed since the last report; nothing when no new feed item was seen. */
    private void report() {
        if (!started || maxPosition < 0 || maxPosition == reportedPosition) return;
        reportedPosition = maxPosition;
        LoadMoreParams p = params == null ? null : params.get();
        Map<String, Object> data = new HashMap<>();
        data.put("browsed", getBrowsedCount());
        if (p != null) {
            data.put("listSize", p.listSize);
            data.put("page", p.page);
            data.put("finished", p.finished);
        }
        StatisticsApi.trackEvent(tag, getBrowsedCount(), p == null ? null : p.page, false, null, data);
    }

    public static void onPageResume(Activity activity) {
        resumeTimes.put(activity, System.currentTimeMillis());
    }

    /** Reports the screen's item count and page and how long (ms) it was shown since onPageResume. */
    public static void onPagePause(Activity activity, String tag, int count, int page) {
        Long resumed = resumeTimes.remove(activity);
        Map<String, Object> data = new HashMap<>();
        data.put("count", count);
        data.put("page", page);
        data.put("duration", resumed == null ? 0 : System.currentTimeMillis() - resumed);
        StatisticsApi.trackEvent(tag, count, page, false, null, data);
    }
}
