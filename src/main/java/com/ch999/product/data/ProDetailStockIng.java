package com.ch999.product.data;


/** One transfer of stock in progress. */
public class ProDetailStockIng {
    public String fromArea;
    public String toArea;
    public int count;
}
