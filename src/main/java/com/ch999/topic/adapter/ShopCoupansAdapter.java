/*
 * Binds each coupon to an item_shop_coupon row: one text holds the price and name, and the action
 * label depends on the coupon's received flag.
 */
package com.ch999.topic.adapter;

import androidx.annotation.NonNull;

import com.ch999.topic.R;
import com.ch999.topic.model.CouponsData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The coupons of the store page's coupon card: value, name, and "领取" or "去使用" once received.
 */
public class ShopCoupansAdapter extends BaseQuickAdapter<CouponsData.Coupon, BaseViewHolder> {

    public ShopCoupansAdapter(List<CouponsData.Coupon> list) {
        // A null list becomes an empty one, and any other list is copied, so later changes to the
        // caller's list don't reach the adapter.
        super(R.layout.item_shop_coupon, list == null ? new ArrayList<>() : new ArrayList<>(list));
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CouponsData.Coupon item) {
        holder.setText(R.id.tv_shop_coupon_name, "¥" + item.getPrice() + "  " + item.getName());
        holder.setText(R.id.tv_shop_coupon_action, item.isReceiveFlag() ? "去使用" : "领取");
    }
}
