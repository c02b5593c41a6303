/*
 * Declares logging that checks each message for JSON itself, with full, partial or default tag and
 * priority.
 */
package com.ch999.lib.log.logger

interface TaggedLogger {
    fun logAuto(priority: Int, tag: String, msg: String?)

    fun logAutoWithTag(tag: String, msg: String?)

    fun logAutoDefaultTag(msg: String?)
}
