package com.ch999.jiujibase.data

/** The self-service ("scan") cart of a store: its entries as autonomicCart/list/v1 returns them. */
class ScanCartListBean {
    var list: List<Item>? = null

    class Item {
        var basketId: Int = 0
        var ppid: Int = 0
        var name: String? = null
        var count: Int = 0
        var price: String? = null
    }
}

/** The answer of autonomicCart/check/v1: whether the chosen entries can be settled, and why not. */
class ScanCartSubmitCheckResult {
    var pass: Boolean = false
    var msg: String? = null
}

/** The cart's count after an entry's count changed (autonomicCart/update/v1). */
class BasketCountResult {
    var count: Int = 0
}
