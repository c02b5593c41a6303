/*
 * Shows its own copy of the parts as one CheckBox per row and keeps a second list, chosen, of the
 * parts ticked here. Binding works out each row's tick from chosen and from the part's count. The
 * box's change listener edits chosen before it calls out. hasSelected looks only at chosen, so a
 * part ticked only because of its count does not make it true.
 */
package com.ch999.cart.adapter;

import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ch999.cart.model.StockStateTimeData;

import java.util.ArrayList;
import java.util.List;

/**
 * The parts recommended on the confirm page, each ticked on or off; a ticked part goes with the
 * order. A part the order holds (count above 0) shows ticked; a tick goes to the listener.
 */
public class OrderRecommendPatrsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Constructor and setParts copy the parts into this list, so later changes to the caller's
     * list are not seen here.
     */
    private final List<StockStateTimeData.OrderRecommendPartsBean.ListBean> list = new ArrayList<>();
    /**
     * Parts ticked in this adapter, matched by equals through contains and remove.
     */
    private final List<StockStateTimeData.OrderRecommendPartsBean.ListBean> chosen = new ArrayList<>();
    private OnPartCheckListener listener;

    public interface OnPartCheckListener {
        void onPartChecked(StockStateTimeData.OrderRecommendPartsBean.ListBean part, boolean checked);
    }

    public OrderRecommendPatrsAdapter(List<StockStateTimeData.OrderRecommendPartsBean.ListBean> parts) {
        list.addAll(parts);
    }

    public void setOnPartCheckListener(OnPartCheckListener listener) {
        this.listener = listener;
    }

    /** The parts of a new quote. */
    public void setParts(List<StockStateTimeData.OrderRecommendPartsBean.ListBean> parts) {
        list.clear();
        list.addAll(parts);
        notifyDataSetChanged();
    }

    /** false clears every choice; true chooses all parts. */
    public void setSelected(boolean selected) {
        chosen.clear();
        if (selected) {
            chosen.addAll(list);
        }
        notifyDataSetChanged();
    }

    public boolean hasSelected() {
        return !chosen.isEmpty();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // ViewHolder is abstract, hence the empty anonymous subclass; each row is a CheckBox built
        // in code with no layout file.
        return new RecyclerView.ViewHolder(new CheckBox(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        StockStateTimeData.OrderRecommendPartsBean.ListBean part = list.get(position);
        CheckBox box = (CheckBox) holder.itemView;
        // A recycled box can still hold an earlier row's listener; clearing it stops the
        // setChecked below from adding or removing the wrong part.
        box.setOnCheckedChangeListener(null);
        // E.g. a part with count 2 gets " ×2" after its price; with count 0 the text ends at the
        // price.
        box.setText("推荐配件 " + part.getName() + " ¥" + part.getPrice() + (part.getCount() > 0 ? " ×" + part.getCount() : ""));
        box.setChecked(chosen.contains(part) || part.getCount() > 0);
        box.setOnCheckedChangeListener((v, checked) -> {
            if (checked) {
                chosen.add(part);
            } else {
                chosen.remove(part);
            }
            if (listener != null) {
                listener.onPartChecked(part, checked);
            }
        });
    }
}
