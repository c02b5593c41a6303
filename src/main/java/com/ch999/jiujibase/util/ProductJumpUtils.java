package com.ch999.jiujibase.util;

import android.content.Context;

/**
 * Opens the product page of a ppid through the product route.
 */
public class ProductJumpUtils {

    public static void gotoProductDetail(Context context, String ppid, String imagePath, String name, String price, String from) {
        LinkOpener.open(context, "product/" + ppid);
    }
}
