package com.ch999.cart.adapter;

import android.content.Context;

import com.ch999.cart.model.OrderPayStateEntity;

import java.util.List;

/**
 * The group-buy hot list shown after a group-buy order is paid, in the rows of the recommended
 * goods.
 */
public class PintuanOrderPayStateAdapter extends OrderPayStateAdapter {

    public PintuanOrderPayStateAdapter(Context context) {
        super(context);
    }

    public void setData(List<OrderPayStateEntity.RecommendBean.ListBean> hotList) {
        setList(hotList);
    }
}
