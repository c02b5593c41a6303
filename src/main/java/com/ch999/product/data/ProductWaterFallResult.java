package com.ch999.product.data;

import java.util.ArrayList;
import java.util.List;

/** A page of the recommendation waterfall; current is its page number. */
public class ProductWaterFallResult {
    public int current;
    public List<ProductWaterFallBean> records = new ArrayList<>();
}
