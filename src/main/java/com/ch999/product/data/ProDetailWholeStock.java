package com.ch999.product.data;


/** A product's stock over all areas. */
public class ProDetailWholeStock {
    public int total;
}
