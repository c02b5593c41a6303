/*
 * Subclasses choose the item layout in initLayout and fill rows in bindItem and bindClick, which
 * receive the index into the data, not the adapter position. A header moves every item down one
 * position, and showCount caps how many items appear. For example, with a header, 10 items and
 * showCount 3 there are 4 positions, and position 2 binds index 1.
 */
package com.ch999.product.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over one item layout (set in initLayout), with an optional header view in front
 * of the items and a limit on how many items are shown.
 */
public abstract class RecyclerViewAdapterCommon<T> extends RecyclerView.Adapter<RecyclerViewHolderCommon> {
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 0;
    private final List<T> dataList = new ArrayList<>();
    private int layoutId;
    private View header;
    /**
     * -1, like any negative value, means no limit.
     */
    private int showCount = -1;

    /** Sets the item layout (setLayoutId); runs when the first holder is made. */
    protected abstract void initLayout();

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public abstract void bindItem(RecyclerViewHolderCommon holder, T item, int position);

    public void bindClick(RecyclerViewHolderCommon holder, T item, int position) {
    }

    public List<T> getDataList() {
        return dataList;
    }

    public void setDataList(List<T> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setShowCount(int showCount) {
        // Does not notify; the new limit takes effect on the next refresh.
        this.showCount = showCount;
    }

    public void addHeader(View header) {
        this.header = header;
        notifyDataSetChanged();
    }

    private int headerCount() {
        return header == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the header, and only while one is set.
        return position < headerCount() ? TYPE_HEADER : TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerViewHolderCommon onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // initLayout runs lazily while no layout id is set.
        if (layoutId == 0) {
            initLayout();
        }
        if (viewType == TYPE_HEADER) {
            // The same header view instance backs the header holder.
            return new RecyclerViewHolderCommon(header);
        }
        return new RecyclerViewHolderCommon(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolderCommon holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        // The header's slot is subtracted so that bindItem and bindClick receive the data index.
        int index = position - headerCount();
        T item = dataList.get(index);
        bindItem(holder, item, index);
        bindClick(holder, item, index);
    }

    @Override
    public int getItemCount() {
        // The cap applies to the items only; the header slot is added on top.
        int count = showCount < 0 ? dataList.size() : Math.min(showCount, dataList.size());
        return count + headerCount();
    }
}
