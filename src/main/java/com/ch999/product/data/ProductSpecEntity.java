package com.ch999.product.data;


/** The product a spec change leads to. */
public class ProductSpecEntity {
    public String ppid;
    public String name;
}
