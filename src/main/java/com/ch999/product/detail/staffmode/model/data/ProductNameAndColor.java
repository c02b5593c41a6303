/*
 * A plain bean pairing a product name with a color string. Both start null, and the setters store
 * values as given, with no checks.
 */
package com.ch999.product.detail.staffmode.model.data;

/**
 * 商品名称与颜色
 */
public class ProductNameAndColor {

    private String productName;
    private String productColor;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductColor() {
        return productColor;
    }

    public void setProductColor(String productColor) {
        this.productColor = productColor;
    }
}
