package com.ch999.lib.statistics.core

/** The default values behind [PageStatistics], for implementers that override and delegate. */
object StatisticsHelper {
    /** The page's path as its parameters. */
    @JvmStatic
    fun getPageParams(page: PageStatistics): Any? = mapOf("pagePath" to page.pagePath)

    @JvmStatic
    fun getParams(page: PageStatistics): Any? = mapOf("pagePath" to page.pagePath)

    @JvmStatic
    fun isEnabled(page: PageStatistics): Boolean = true

    @JvmStatic
    fun isPageStatisticsEnabled(page: PageStatistics): Boolean = true
}
