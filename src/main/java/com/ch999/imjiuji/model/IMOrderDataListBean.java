package com.ch999.imjiuji.model;

import java.io.Serializable;
import java.util.List;

/**
 * Orders looked up by id, for the order cards of a chat.
 */
public class IMOrderDataListBean implements Serializable {
    private List<IMOrderListNewBean.Order> list;

    public List<IMOrderListNewBean.Order> getList() {
        return list;
    }

    public void setList(List<IMOrderListNewBean.Order> list) {
        this.list = list;
    }
}
