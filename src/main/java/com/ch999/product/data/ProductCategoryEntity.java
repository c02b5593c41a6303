package com.ch999.product.data;

import java.util.List;

/** A top category of the category tab with its children, and the common-use block. */
public class ProductCategoryEntity {
    public int id;
    public String name;
    public String picture;
    public List<ProductCategoryEntity> children;

    public static class ProductChildEntity {
        public String title;
        public List<ProductCategoryEntity> list;
    }
}
