package com.ch999.cart.model

import com.ch999.jiujibase.data.ProductNewPackageBean
import com.ch999.jiujibase.data.ProductPackageBean
import java.io.Serializable

/**
 * The packages recommended for an order after it is submitted or paid, with their shared header.
 */
class OrderRecommendGroupInfo : Serializable {
    var groupInfoList: MutableList<GroupInfo> = mutableListOf()
    var recommendBgImg: String? = null
    var recommendTitle: String? = null
    var recommendTip: String? = null

    class GroupInfo : Serializable {
        var groupId: Int = 0
        var name: String? = null
        var tag: String? = null
        var price: String? = null
        var reducedPrice: String? = null
        var selectSelfPick: Boolean = false
        var goodsList: List<ProductNewPackageBean.GoodsBean>? = null
        var types: List<ProductPackageBean.TypeBean>? = null
    }
}
