/*
 * Declares a single argument-free completion hook for report operations.
 */
package com.ch999.jiujibase.helper.log

interface ReportCallback {
    fun onComplete()
}
