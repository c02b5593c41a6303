package com.ch999.product.data;


/** One stock line of a store. */
public class ProDetailStockInfo {
    public String ppid;
    public String name;
    public int count;
}
