package com.ch999.product.data;

import java.util.List;

/** Brands with repair service near the user. */
public class BrandsPeirData {
    public List<ProducListSearchEntity.ModelListBean.BrandsBean> brands;
}
