package com.ch999.product.data;

/** A hot product of a category. */
public class ProductCategoryHotSaleEntity {
    public String ppid;
    public String name;
    public String price;
    public String imagePath;
}
