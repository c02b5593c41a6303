package com.ch999.product.data;

/** The ranking a product holds in its category. */
public class ProDetailRankFloorData {
    public String title;
    public String link;
}
