package com.ch999.product.data;

/** An image mark (corner label) of a listed product. */
public class ProductImageMarkBean {
    public String salfGoodId;
    public String imagePath;
}
