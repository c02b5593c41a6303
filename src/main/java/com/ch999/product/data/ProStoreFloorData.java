package com.ch999.product.data;

import com.ch999.jiujibase.data.CustomerServiceBean;

import java.util.List;

/** The nearby-store floor: the nearest store with its stock and the store staff to ask on WeChat. */
public class ProStoreFloorData {
    public DetailNoCacheEntity.ShopStockBean.ShopListBean store;
    public List<CustomerServiceBean> wechatService;

    public ProStoreFloorData(DetailNoCacheEntity.ShopStockBean.ShopListBean store, List<CustomerServiceBean> wechatService) {
        this.store = store;
        this.wechatService = wechatService;
    }
}
