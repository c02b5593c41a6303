/*
 * Lets list items know whether they sit at either end of their list; a null list is ignored.
 */
package com.ch999.lib.view.dialog.bottomsheet

interface ItemPositionAware {

    var isFirst: Boolean

    var isLast: Boolean

    companion object {
        /**标记列表中的首尾条目*/
        fun updatePositions(list: List<ItemPositionAware>?) {
            if (null == list) return
            list.forEachIndexed { index, item ->
                item.isFirst = index == 0
                // In a one-item list, that item is both first and last.
                item.isLast = index == list.lastIndex
            }
        }

    }
}
