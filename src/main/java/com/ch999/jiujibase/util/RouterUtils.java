package com.ch999.jiujibase.util;

import android.content.Context;
import android.os.Bundle;

import com.scorpio.mylib.Routers.Router;

/**
 * Opens the app's own pages by route.
 */
public class RouterUtils {
    /** The product-detail route; its page reads the extras "ppid" and "simpleDetail". */
    public static final String PRODUCT_DETAIL = "productDetail";

    /** Opens a product's detail page; simpleDetail asks for the short form of the page. */
    public static boolean toProductDetail(Context context, String ppid, boolean simpleDetail) {
        Bundle extras = new Bundle();
        extras.putString("ppid", ppid);
        extras.putBoolean("simpleDetail", simpleDetail);
        return Router.open(context, PRODUCT_DETAIL, extras);
    }
}
