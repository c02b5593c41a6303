package com.ch999.product.data;

import java.util.List;

/** Stock of the listed ppids at a shop. */
public class StockShopBean {
    public String shopId;
    public String shopName;
    public List<Item> list;

    public static class Item {
        public String ppid;
        public int stock;
    }
}
