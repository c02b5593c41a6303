package com.ch999.product.view.activity;

import com.ch999.product.view.baseview.BaseViewSearchNewListActivity;

import router.RoutePath;

/**
 * The search result screen, opened by the search route or a list URL with "keyword" and
 * "searchType".
 */
@RoutePath(value = {"search", "https://m.shop.example/list/:coll"})
public class ProductSearchNewListActivity extends BaseViewSearchNewListActivity {
}
