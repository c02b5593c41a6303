/*
 * Binds a list of coupons into plain text rows that show price and title. One claimed flag covers
 * every row at once: updateResult sets it from the claim outcome and rebinds the whole list, so
 * each row picks up the "已领取" suffix together.
 */
package com.ch999.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ch999.live.bean.LiveCouponBean;
import com.ch999.live.bean.LiveLimitCouponResultBean;

import java.util.List;

/**
 * The coupons of a limited-time offer; once claimed (any outcome but a failure, status 4) each
 * shows "已领取".
 */
public class LiveLimitCouponAdapter extends RecyclerView.Adapter<LiveLimitCouponAdapter.Holder> {
    private final Context context;
    /**
     * The caller's list is kept by reference, so changes made to it show on the next rebind.
     */
    private final List<LiveCouponBean> coupons;
    /**
     * Starts false until updateResult is called; there is no per-coupon state.
     */
    private boolean claimed;

    public LiveLimitCouponAdapter(Context context, List<LiveCouponBean> coupons) {
        this.context = context;
        this.coupons = coupons;
    }

    public void updateResult(LiveLimitCouponResultBean result) {
        // For example, status 2 gives true and status 4 gives false, so a later failure clears a
        // mark set earlier.
        claimed = result.getClientStatus() != 4;
        // Every row's text depends on the flag, so all rows are refreshed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        text.setPadding(24, 12, 24, 12);
        return new Holder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        LiveCouponBean coupon = coupons.get(position);
        // For example, price "10" and title "满100减10" with claimed set give "¥10  满100减10  已领取";
        // price is a String and is joined as is.
        holder.text.setText("¥" + coupon.getPrice() + "  " + coupon.getTitle() + (claimed ? "  已领取" : ""));
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(View itemView) {
            super(itemView);
            // The cast holds because onCreateViewHolder always passes a TextView.
            text = (TextView) itemView;
        }
    }
}
