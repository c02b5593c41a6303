/*
 * Wraps the in-progress orders in the same OrderDataBean row type as NewMyOrderData, so one row
 * class serves both lists.
 */
package com.ch999.order.model.bean;

import java.io.Serializable;
import java.util.List;

/** The orders still in progress (order/listIngOrder/v1). */
public class IngOrderInfoListResponse implements Serializable {
    private List<NewMyOrderData.OrderDataBean> ingOrderInfoList;

    public List<NewMyOrderData.OrderDataBean> getIngOrderInfoList() {
        return ingOrderInfoList;
    }
}
