/*
 * Declares JSON logging with an explicit tag and priority, with a tag only, or with defaults.
 */
package com.ch999.lib.log.logger

interface MessageLogger {
    fun logFormatted(priority: Int, tag: String, msg: String?)

    fun logJsonWithTag(tag: String, msg: String?)

    fun json(msg: String?)
}
