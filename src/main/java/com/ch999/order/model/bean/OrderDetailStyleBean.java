package com.ch999.order.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** One row of the order detail list: 0 the order card, 1 the recommendation title, 2 a product. */
public class OrderDetailStyleBean implements MultiItemEntity {
    private final int type;
    private final Object data;

    public OrderDetailStyleBean(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
