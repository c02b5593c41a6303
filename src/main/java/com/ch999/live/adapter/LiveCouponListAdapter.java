/*
 * Keeps its own copy of the coupon list and shows each coupon as one padded TextView line. Taps go
 * to the listener set by setOnCouponClickListener, if any. A separate "more" TextView, handed in
 * by setMoreView, is shown, hidden and titled by setData from the server's dialog, and setTitle
 * can retitle it later. setMoreView has to come before setData for the more line to follow the
 * data.
 */
package com.ch999.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ch999.jiujibase.model.DialogBean;
import com.ch999.live.bean.LiveCouponBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's coupons in the coupon popup; a tap on one asks for its code. The "more" line shows
 * the popup dialog's title when the server sent a dialog, and is hidden otherwise.
 */
public class LiveCouponListAdapter extends RecyclerView.Adapter<LiveCouponListAdapter.Holder> {
    public interface OnCouponClickListener {
        void onCouponClick(LiveCouponBean coupon);
    }

    private final Context context;
    private final List<LiveCouponBean> coupons = new ArrayList<>();
    private OnCouponClickListener listener;
    /**
     * Not part of the list; while it is null, setData and setTitle leave it alone.
     */
    private TextView moreView;

    public LiveCouponListAdapter(Context context) {
        this.context = context;
    }

    public void setOnCouponClickListener(OnCouponClickListener listener) {
        this.listener = listener;
    }

    public void setMoreView(TextView moreView) {
        this.moreView = moreView;
    }

    public void setTitle(String title) {
        if (moreView != null) {
            moreView.setText(title);
        }
    }

    public void setData(List<LiveCouponBean> data, DialogBean dialog) {
        coupons.clear();
        if (data != null) {
            // Null data leaves the list empty rather than keeping the old coupons.
            coupons.addAll(data);
        }
        if (moreView != null) {
            // Visibility follows the dialog alone, even when the coupon list is empty.
            moreView.setVisibility(dialog == null ? View.GONE : View.VISIBLE);
            if (dialog != null) {
                moreView.setText(dialog.getTitle());
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        text.setPadding(24, 16, 24, 16);
        return new Holder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        LiveCouponBean coupon = coupons.get(position);
        // Fields are joined as strings; e.g. price 5, title A and description B give ¥5  A  B  领取.
        holder.text.setText("¥" + coupon.getPrice() + "  " + coupon.getTitle() + "  " + coupon.getDescription() + "  领取");
        // The listener is read at tap time, so one set after binding still applies.
        holder.text.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCouponClick(coupon);
            }
        });
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(View itemView) {
            super(itemView);
            text = (TextView) itemView;
        }
    }
}
