/*
 * Shows the room's products as rows, each with a name line and a "想了解" label. setData replaces the
 * adapter's own copy and writes the count into the title. Each bind sets the row text and two
 * click handlers. The name routes to the product's link through Router. The label passes the
 * product to the listener.
 */
package com.ch999.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ch999.jiujibase.util.AppConfigUtils;
import com.ch999.live.bean.LiveProductListBean.ProductListBean;
import com.scorpio.mylib.Routers.Router;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's products in the product popup: a tap on a product opens its link, "想了解" asks its
 * question in the room. The popup title counts them.
 */
public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.Holder> {
    /**
     * Receives the product whose "想了解" label was tapped.
     */
    public interface OnQuestionClickListener {
        void onQuestionClick(ProductListBean product);
    }

    private final Context context;
    /**
     * Called directly on every tap of "想了解".
     */
    private final OnQuestionClickListener listener;
    private final List<ProductListBean> products = new ArrayList<>();

    public ProductListAdapter(Context context, OnQuestionClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Same replace-and-count pattern as the notice list; null data gives an empty list and
     * "直播商品(0)".
     */
    public void setData(List<ProductListBean> data, TextView title) {
        products.clear();
        if (data != null) {
            products.addAll(data);
        }
        if (title != null) {
            title.setText("直播商品(" + products.size() + ")");
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setPadding(24, 16, 24, 16);
        TextView name = new TextView(context);
        // A width of 0 with weight 1 makes the name take whatever the "想了解" label, at its own
        // wrapped size, leaves in the horizontal row.
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView ask = new TextView(context);
        ask.setText("想了解");
        row.addView(ask);
        // The views have no ids, so the holder receives them directly instead of looking them up.
        return new Holder(row, name, ask);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ProductListBean product = products.get(position);
        // The grade is joined straight onto the name with no space, then the price as
        // AppConfigUtils.formatPrice returns it.
        holder.name.setText(product.getGleavel() + product.getName() + "  ¥" + AppConfigUtils.formatPrice(product.getLastPrice()));
        // Both listeners are set again on every bind, so a recycled row acts on the product now at
        // its position, which the lambdas capture.
        holder.name.setOnClickListener(v -> Router.open(context, product.getLink()));
        holder.ask.setOnClickListener(v -> listener.onQuestionClick(product));
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView ask;

        Holder(View itemView, TextView name, TextView ask) {
            super(itemView);
            this.name = name;
            this.ask = ask;
        }
    }
}
