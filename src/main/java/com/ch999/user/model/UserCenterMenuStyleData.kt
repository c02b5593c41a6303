/*
 * Wraps one user-center list row for a multi-type adapter: itemType picks the row layout,
 * defaulting to the user info header, and bean carries untyped row data.
 */
package com.ch999.user.model

import com.chad.library.adapter.base.entity.MultiItemEntity

class UserCenterMenuStyleData(
    override val itemType: Int = TYPE_HEADER_USER_INFO,
    var bean: Any? = null
) : MultiItemEntity {
    companion object {
        const val TYPE_HEADER_USER_INFO = 0
        const val TYPE_ORDER_MENU = 1
        const val TYPE_OTHER_ORDER_MENU = 2
        /**
         * The numbers do not follow declaration order; 8 is the highest value.
         */
        const val TYPE_OTHER_ORDER_MENU_NEW = 8
        const val TYPE_STYLE_ADV_ONE = 3
        const val TYPE_STYLE_ADV_TWO = 4
        const val TYPE_STYLE_ADV_THREE = 5
        const val TYPE_RECOMMEND_TITLE = 6
        const val TYPE_RECOMMEND_PRODUCT = 7
    }
}
