/*
 * Each view is found once per id and kept in a SparseArray for this holder's item view.
 */
package com.ch999.product.common;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A holder that looks its views up once by id. */
public class RecyclerViewHolderCommon extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public RecyclerViewHolderCommon(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // The cast is unchecked, so asking for the wrong view type throws ClassCastException where
        // the result is used.
        return (T) view;
    }

    public View getConvertView() {
        return itemView;
    }
}
