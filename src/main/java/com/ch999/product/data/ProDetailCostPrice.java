package com.ch999.product.data;


/** A product's cost price in an area (staff mode). */
public class ProDetailCostPrice {
    public String ppid;
    public String costPrice;
}
