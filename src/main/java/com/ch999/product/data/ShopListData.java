package com.ch999.product.data;

import java.util.List;

/** The stores holding a product, with their stock. */
public class ShopListData {
    public List<DetailNoCacheEntity.ShopStockBean.ShopListBean> list;
}
