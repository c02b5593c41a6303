package com.ch999.jiujibase.util;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Keeps a staggered floor list without gaps: once the list is back at its top, the spans are
 * assigned anew (items that changed height while off screen leave holes otherwise).
 */
public class ScrollStateHelper {
    private final RecyclerView recyclerView;
    private boolean wasAtTop = true;

    public ScrollStateHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void update() {
        boolean atTop = !recyclerView.canScrollVertically(-1);
        if (atTop && !wasAtTop && recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).invalidateSpanAssignments();
        }
        wasAtTop = atTop;
    }
}
