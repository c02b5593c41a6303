package com.ch999.product.data;

import java.util.List;

/** The special-sale block of the category tab. */
public class SpecialSale {
    public String title;
    public List<ProductCategoryHotSaleEntity> list;
}
