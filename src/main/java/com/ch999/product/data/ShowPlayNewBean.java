package com.ch999.product.data;

/** A demo device's detail: the product shown and the page it plays. */
public class ShowPlayNewBean {
    public String ppid;
    public String name;
    public String url;
}
