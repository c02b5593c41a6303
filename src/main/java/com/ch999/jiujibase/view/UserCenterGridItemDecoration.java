package com.ch999.jiujibase.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of a two-column grid whose full-width rows (span 2) sit above it: the cells get a gap
 * beside them and under them, except the last of the itemCount items.
 */
public class UserCenterGridItemDecoration extends RecyclerView.ItemDecoration {
    private int itemCount;

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int gap = Math.round(8 * view.getResources().getDisplayMetrics().density);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        if (lp instanceof GridLayoutManager.LayoutParams && ((GridLayoutManager.LayoutParams) lp).getSpanSize() == 1) {
            int column = ((GridLayoutManager.LayoutParams) lp).getSpanIndex();
            boolean last = parent.getChildAdapterPosition(view) == itemCount - 1;
            outRect.set(column == 0 ? gap : gap / 2, 0, column == 0 ? gap / 2 : gap, last ? 0 : gap);
        }
    }
}
