package com.ch999.product.view.activity;

import router.RoutePath;

/**
 * The newer product page route; it shows the same floors as ProductDetailActivity.
 */
@RoutePath(value = {"newProductDetail/:ppid"})
public class NewProductDetailActivity extends ProductDetailActivity {
}
