package com.ch999.product.data;


/** A product's live stream address. */
public class ProductLiveAddress {
    public String url;
}
