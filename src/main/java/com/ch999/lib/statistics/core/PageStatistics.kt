package com.ch999.lib.statistics.core

/**
 * A page that reports page statistics. Every member has a default, so an implementer names only
 * what it has (its screen URL or page path, its parameters).
 */
interface PageStatistics {
    val screenUrl: String
        get() = javaClass.name

    val pagePath: String
        get() = screenUrl

    val pageParams: Any?
        get() = StatisticsHelper.getPageParams(this)

    val statisticsParams: Any?
        get() = StatisticsHelper.getParams(this)

    val isPageStatisticsEnabled: Boolean
        get() = true

    val isStatisticsEnabled: Boolean
        get() = true
}
