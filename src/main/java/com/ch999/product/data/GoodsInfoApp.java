package com.ch999.product.data;

/** A product's info for the demo-device screens. */
public class GoodsInfoApp {
    public String ppid;
    public String name;
    public String price;
    public String imagePath;
}
