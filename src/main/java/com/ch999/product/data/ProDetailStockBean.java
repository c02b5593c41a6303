package com.ch999.product.data;


/** Stock details by brand/category or by product in an area. */
public class ProDetailStockBean {
    public String areaId;
    public int count;
}
