/*
 * Spaces the items of a staggered grid. A normal item gets a full 8 dp gap on an outer edge and
 * half a gap toward a neighbouring column, so two halves meet as one gap, plus 8 dp below.
 * Full-span items, views without staggered layout params and single-column grids get no offsets.
 */
package com.ch999.home.adapter.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/** Spacing of the staggered floor grid: a gap between columns and below each item. */
public class StaggeredDividerItemDecorationextends extends RecyclerView.ItemDecoration {
    private int spanCount;

    public StaggeredDividerItemDecorationextends(int spanCount) {
        this.spanCount = spanCount;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int gap = (int) (8 * view.getResources().getDisplayMetrics().density);
        ViewGroupParams params = ViewGroupParams.of(view);
        if (params.fullSpan || spanCount <= 1) {
            return;
        }
        // With 3 spans at density 2 the gap is 16 px: span 0 gets left 16 and right 8, span 1 gets
        // 8 and 8, and span 2 gets 8 and 16.
        outRect.left = params.spanIndex == 0 ? gap : gap / 2;
        outRect.right = params.spanIndex == spanCount - 1 ? gap : gap / 2;
        outRect.bottom = gap;
    }

    private static final class ViewGroupParams {
        /**
         * Defaults to true so that a view without staggered params is skipped.
         */
        boolean fullSpan = true;
        int spanIndex;

        static ViewGroupParams of(View view) {
            ViewGroupParams p = new ViewGroupParams();
            if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                p.fullSpan = lp.isFullSpan();
                p.spanIndex = lp.getSpanIndex();
            }
            return p;
        }
    }
}
