package com.ch999.product.data;


/** A gift's stock in an area (staff mode). */
public class ProDetailGiftStock {
    public String ppid;
    public String name;
    public int stock;
}
