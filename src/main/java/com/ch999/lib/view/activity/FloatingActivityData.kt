package com.ch999.lib.view.activity

/** One entry of the floating window: a page swiped aside, and how to reopen it. */
data class FloatingActivityData(
    val type: Int? = null,
    val title: String? = null,
    val link: String? = null,
    val keyword: String? = null,
    val activityClassName: String? = null
) {
    companion object {
        /** The entry of a page that can float. */
        @JvmStatic
        fun of(helper: FloatingHelper, activityClassName: String? = null) = FloatingActivityData(
            helper.getType(), helper.getTitle(), helper.getListUrl(), helper.getSearchKeyword(), activityClassName
        )
    }
}
