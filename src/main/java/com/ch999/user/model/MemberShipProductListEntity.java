/*
 * Holds one page of a partition's products, reusing ExchangeGoodsListEntity.Goods as its element
 * type, with a separate total that is set on its own and not derived from the list's size.
 */
package com.ch999.user.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a partition's products.
 */
public class MemberShipProductListEntity implements Serializable {
    private int total;
    private List<ExchangeGoodsListEntity.Goods> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ExchangeGoodsListEntity.Goods> getList() {
        return list;
    }

    public void setList(List<ExchangeGoodsListEntity.Goods> list) {
        this.list = list;
    }
}
