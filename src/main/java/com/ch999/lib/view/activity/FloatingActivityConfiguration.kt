/*
 * Holds the floating window's settings with their defaults, plus fluent setters that each return
 * the same instance so calls can chain. Values can be read freely but changed only through the
 * setters. The exception is excludedActivities, a mutable set that callers can also change
 * directly. canFloat answers from that set alone.
 */
package com.ch999.lib.view.activity

import androidx.annotation.LayoutRes

/** Settings of the floating window: its look, gesture, size, home page and callback. */
class FloatingActivityConfiguration {
    @LayoutRes
    var emptyLayoutId: Int = 0
        private set
    var swipeThreshold: Float = 0.5f
        private set
    var enterDuration: Long = 300L
        private set
    var exitDuration: Long = 300L
        private set
    var maxCount: Int = 10
        private set
    var homeActivity: String? = null
        private set
    /**
     * Insertion-ordered and free of duplicates, so adding a class name twice stores it once.
     * canFloat is false for any name in this set.
     */
    val excludedActivities: MutableSet<String> = linkedSetOf()
    var callback: FloatingActivityCallback = FloatingActivityCallback()
        private set

    fun setEmptyLayoutId(@LayoutRes id: Int) = apply { emptyLayoutId = id }
    fun setSwipeThreshold(threshold: Float) = apply { swipeThreshold = threshold }
    fun setEnterDuration(ms: Long) = apply { enterDuration = ms }
    fun setExitDuration(ms: Long) = apply { exitDuration = ms }
    /**
     * The count is stored as given; no range is checked here.
     */
    fun setMaxCount(count: Int) = apply { maxCount = count }
    fun setHomeActivity(className: String) = apply { homeActivity = className }
    fun addExcludedActivity(className: String) = apply { excludedActivities += className }
    fun setCallback(callback: FloatingActivityCallback) = apply { this.callback = callback }

    /** Whether a page of this class may float. */
    fun canFloat(className: String): Boolean = className !in excludedActivities
}
