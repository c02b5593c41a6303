package com.ch999.product.data;

import java.util.List;

/** What the floating window keeps of a search list to reopen it. */
public class ProductSearchListFloatingBean {
    public String keywords;
    public String cateName;
    public List<ProducListSearchEntity.ScreeningBean.ValueBean> selectedValues;
    public String collString;
    public String searchType;
    public String productId;
    public String hsPid;
    public int subCategoryIds;
}
