package com.ch999.order.helper;

import android.app.Activity;
import android.content.Context;

import com.ch999.order.model.bean.NewOrderData;
import com.ch999.order.presenter.OrderActionPresenter;

/** Binds what the order detail shows outside its list: the host's title follows the order's status. */
public class OrderDetailHelper {
    private final Context context;
    private final OrderActionPresenter actionPresenter;

    public OrderDetailHelper(Context context, OrderActionPresenter actionPresenter) {
        this.context = context;
        this.actionPresenter = actionPresenter;
    }

    public void bindOrder(NewOrderData order) {
        if (context instanceof Activity && order.getStatusText() != null) {
            ((Activity) context).setTitle(order.getStatusText());
        }
    }
}
