/*
 * Fills each item_shop_new_history row with one history entry's time and title. The adapter starts
 * with no data, so the entries have to arrive later through BaseQuickAdapter's list setters.
 */
package com.ch999.topic.adapter;

import androidx.annotation.NonNull;

import com.ch999.topic.R;
import com.ch999.topic.model.ShopdetailData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * The store's history, one line a moment: when and what.
 */
public class ShopNewHistoryAdapter extends BaseQuickAdapter<ShopdetailData.HistoryBean, BaseViewHolder> {

    public ShopNewHistoryAdapter() {
        super(R.layout.item_shop_new_history);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ShopdetailData.HistoryBean item) {
        holder.setText(R.id.tv_shop_history_time, item.getTime());
        holder.setText(R.id.tv_shop_history_title, item.getTitle());
    }
}
