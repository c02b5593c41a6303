package com.ch999.jiujibase.util

import com.ch999.jiujibase.data.ProductNewPackageBean

/** Counting helpers for the goods of a package. */
object ProductPackageUtils {
    /**
     * How many of goods belong to the type tab groupName (all of them when groupName is null),
     * leaving out the main product (mainPpid) that a package is built around.
     */
    @JvmStatic
    fun countGroupGoods(goods: List<ProductNewPackageBean.GoodsBean>, groupName: String?, mainPpid: String?): Int =
        goods.count { (groupName == null || it.groupName == groupName) && it.ppid.toString() != mainPpid }
}
