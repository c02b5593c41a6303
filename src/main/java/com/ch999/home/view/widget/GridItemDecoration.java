/*
 * Gives every grid cell the same inset on all four sides.
 */
package com.ch999.home.view.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Even spacing around the cells of a grid. */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public GridItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Half the spacing on each side makes two neighbours add up to the full gap. An odd value
        // truncates: 9 gives 4 per side and 8 between cells. The grid's outer edge gets only the
        // half value.
        outRect.set(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
    }
}
