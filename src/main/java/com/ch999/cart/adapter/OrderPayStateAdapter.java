/*
 * Keeps its own copy of the recommended-goods list and builds each row in code: a vertical
 * LinearLayout holding name, price and add TextViews created by Holder. setList replaces the
 * contents and redraws every row, and onBindViewHolder fills the texts and wires the add view to
 * whichever listener was set last. Both setter methods write the same listener field.
 */
package com.ch999.cart.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ch999.cart.model.OrderPayStateEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The recommended goods under an order result: name, price and an add-to-cart button that hands
 * the product's ppid and a count of 1 to the listener.
 */
public class OrderPayStateAdapter extends RecyclerView.Adapter<OrderPayStateAdapter.Holder> {

    public interface OnAddToCartListener {
        void onAddToCart(int ppid, int count);
    }

    protected final Context context;
    /**
     * Filled by copying in setList, so changes to the caller's list don't reach the adapter until
     * setList runs again.
     */
    private final List<OrderPayStateEntity.RecommendBean.ListBean> list = new ArrayList<>();
    private OnAddToCartListener listener;

    public OrderPayStateAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<OrderPayStateEntity.RecommendBean.ListBean> data) {
        // A null data just clears the list, leaving zero rows.
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setOnAddToCartListener(OnAddToCartListener listener) {
        this.listener = listener;
    }

    public void setOnRequestListener(OnAddToCartListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        // These padding values are raw pixels, not dp, so the gap looks smaller on dense screens.
        row.setPadding(16, 16, 16, 16);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        OrderPayStateEntity.RecommendBean.ListBean item = list.get(position);
        holder.name.setText(item.getName());
        // The price is shown with a yen sign before whatever getPrice returns; for example, 99
        // gives ¥99.
        holder.price.setText("¥" + item.getPrice());
        holder.add.setOnClickListener(v -> {
            if (listener != null) {
                // The listener is read at click time, so one set after binding still gets the
                // click; the count passed is always 1.
                listener.onAddToCart(item.getPpid(), 1);
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView price;
        final TextView add;

        Holder(LinearLayout row) {
            super(row);
            name = new TextView(row.getContext());
            price = new TextView(row.getContext());
            add = new TextView(row.getContext());
            add.setText("加入购物车");
            add.setGravity(Gravity.CENTER);
            row.addView(name);
            row.addView(price);
            row.addView(add);
        }
    }
}
