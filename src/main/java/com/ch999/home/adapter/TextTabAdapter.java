/*
 * Renders items as fixed-height, centred text tabs built in code, drawing the tab at
 * selectedPosition red and the rest grey. Subclasses pick each tab's text and what a tap does. The
 * base owns selection: a tap first moves selectedPosition and redraws all rows, and only then
 * calls onTabClick with the item and its current position.
 */
package com.ch999.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** A strip of text tabs, one selected: the base of the sticky flash-sale and new-product strips. */
abstract class TextTabAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context context;
    protected final List<T> data = new ArrayList<>();
    /**
     * Starts at the first tab; nothing keeps it within the list, so an index past the end
     * highlights no tab.
     */
    protected int selectedPosition = 0;
    protected boolean hasInterval;

    TextTabAdapter(Context context) {
        this.context = context;
    }

    protected abstract String textOf(T item);

    protected abstract void onTabClick(T item, int position);

    public void setHasInterval(boolean hasInterval) {
        this.hasInterval = hasInterval;
    }

    /**
     * The raw List is not checked against T here, so a wrong element type fails later when cast in
     * textOf or onTabClick. Null empties the strip, and the selection index is kept as it was.
     */
    @SuppressWarnings("unchecked")
    public void setData(List list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /** Height in px of one tab, as laid out in the sticky strip. */
    public int getItemHeight() {
        // Converts 44 dp to pixels and truncates: at density 2.75 this gives 121 px.
        return (int) (44 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getItemHeight()));
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, 0, pad, 0);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        T item = data.get(position);
        view.setText(textOf(item));
        view.setSelected(position == selectedPosition);
        view.setTextColor(position == selectedPosition ? Color.parseColor("#F21C1C") : Color.parseColor("#333333"));
        view.setOnClickListener(v -> {
            // Reads the position at tap time rather than the bound one, because rows may have
            // shifted since binding; a row with NO_POSITION drops the tap.
            int pos = holder.getBindingAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                setSelectedPosition(pos);
                onTabClick(data.get(pos), pos);
            }
        });
    }
}
