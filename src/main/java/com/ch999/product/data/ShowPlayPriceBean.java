package com.ch999.product.data;

/** A demo device's price at its shop. */
public class ShowPlayPriceBean {
    public String ppid;
    public String price;
    public String memberPrice;
}
