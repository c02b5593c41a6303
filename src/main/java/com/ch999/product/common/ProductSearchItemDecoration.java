/*
 * Gives each product grid cell a 4dp gap above and below, plus the same gap left and right when
 * includeEdge is set. The last spanCount adapter positions also get bottomSpace added below.
 */
package com.ch999.product.common;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Spacing of the product grid; the items of the last row get extra bottom space. */
public class ProductSearchItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final boolean includeEdge;
    /**
     * 0 until setBottomSpace; it is read on every getItemOffsets call.
     */
    private int bottomSpace;

    public ProductSearchItemDecoration(int spanCount, boolean includeEdge) {
        this.spanCount = spanCount;
        this.includeEdge = includeEdge;
    }

    public void setBottomSpace(int bottomSpace) {
        this.bottomSpace = bottomSpace;
    }

    public int getSpanCount() {
        return spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // 4dp converted to pixels, for example 12 px at density 3.0.
        int space = (int) (view.getResources().getDisplayMetrics().density * 4);
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        outRect.set(includeEdge ? space : 0, space, includeEdge ? space : 0, space);
        // A position of -1, which means the view has no adapter position, is skipped; with 6 items
        // and spanCount 2, positions 4 and 5 get the extra space.
        if (position >= 0 && position >= count - spanCount) {
            outRect.bottom += bottomSpace;
        }
    }
}
