package com.ch999.product.data;

import java.util.List;

/** A product's introduction (the detail text and images). */
public class ProductDetailDetailEntity {
    public String ppid;
    public String content;
    public List<String> images;
}
