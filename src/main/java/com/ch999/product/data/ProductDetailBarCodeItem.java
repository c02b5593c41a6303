package com.ch999.product.data;


/** One bar code of a product. */
public class ProductDetailBarCodeItem {
    public String barCode;
}
