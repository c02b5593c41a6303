package com.ch999.lib.view.swipeback

/**
 * Whether pages may be closed by swiping from the edge: a screen turns it off while it needs the
 * gesture for itself and restores it afterwards. Pages with swipe-back read [isEnabled].
 */
object SwipeBackManager {
    const val DEFAULT_ENABLED = true

    var isEnabled: Boolean = DEFAULT_ENABLED
        private set

    fun setEnabled(enabled: Boolean) {
        isEnabled = enabled
    }

    /** Back to the default (on). */
    fun restore() {
        isEnabled = DEFAULT_ENABLED
    }
}
