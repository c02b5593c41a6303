package com.ch999.product.data;


/** A switch of what the product page shows. */
public class ShowConfigBean {
    public String key;
    public boolean show;
}
