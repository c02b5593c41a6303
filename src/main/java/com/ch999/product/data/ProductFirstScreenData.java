package com.ch999.product.data;


/** What the first screen of a product shows before the rest loads. */
public class ProductFirstScreenData {
    public String ppid;
    public String name;
    public String price;
}
