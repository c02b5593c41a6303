package com.ch999.jiujibase.data

/** A stock entry of a product: the spec value ids it is made of, its picture and its ppid. */
class SkuStandDetailsBean {
    private var standDetailIds: MutableList<Int>? = null
    private var trnPic: String? = null
    private var ppid: Int = 0

    fun getStandDetailIds(): MutableList<Int> = standDetailIds ?: mutableListOf<Int>().also { standDetailIds = it }
    fun setStandDetailIds(ids: MutableList<Int>?) { standDetailIds = ids }
    fun getTrnPic(): String = trnPic ?: ""
    fun setTrnPic(pic: String?) { trnPic = pic }
    fun getPpid(): Int = ppid
    fun setPpid(ppid: Int) { this.ppid = ppid }
}

/** Stock state of one ppid; stockStatus 5 means sold out. */
class ProductSkusBean {
    private var ppid: Int = 0
    private var stockStatus: Int = 0

    fun getPpid(): Int = ppid
    fun setPpid(ppid: Int) { this.ppid = ppid }
    fun getStockStatus(): Int = stockStatus
    fun setStockStatus(stockStatus: Int) { this.stockStatus = stockStatus }
}

class StandardsGroupBean {
    class StandardsDetailBean {
        /** A tip shown for one ppid. */
        class TipsBean {
            private var ppid: Int = 0
            private var content: String? = null

            fun getPpid(): Int = ppid
            fun setPpid(ppid: Int) { this.ppid = ppid }
            fun getContent(): String = content ?: ""
            fun setContent(content: String?) { this.content = content }
        }
    }
}

class BlindOrderSpecsBean {
    class SkuBean {
        class SkuItemBean {
            var value: String? = null
            var isBackOrder: Boolean = false
            var selected: Boolean = false
            var enable: Boolean = true
        }
    }
}

class ProductPackageBean {
    var name: String? = null
    var tag: String? = null
    var price: String? = null
    var reducedPrice: String? = null
    var groupId: Int = 0
    var isSelectSelfPick: Boolean = false
    var mainGood: ProductNewPackageBean.GoodsBean? = null
    var goodsList: MutableList<ProductNewPackageBean.GoodsBean>? = null
    var types: MutableList<TypeBean>? = null

    /** A package group tab: its name, whether it is the chosen one and how many goods are ticked. */
    class TypeBean {
        var groupName: String? = null
        var isSelected: Boolean = false
        var count: Int = 0
        var groupId: Int = 0
    }
}

class ProductNewPackageBean {
    class GoodsBean {
        var ppid: Int = 0
        var isSelected: Boolean = false
        var picUrl: String? = null
        var name: String? = null
        var reducedPrice: String? = null
        var originalPrice: String? = null
        var price: Double = 0.0
        var groupName: String? = null
    }
}

/** The steps of a deposit order and the block's colours. */
class OrderDepositProcessInfoBean {
    var processInfoList: List<OrderDepositProcessItemBean>? = null
    var bgColor: String? = null
    var textColor: String? = null
}

/** One step: type 1 is reached, type 2 is the current (bold) step. */
class OrderDepositProcessItemBean {
    var text: String? = null
    var textColor: String? = null
    var type: Int = 0
}
