/*
 * Sends each write to every added writer, in the order they were added.
 */
package com.ch999.lib.log.logger

import logconfig.LogConfig

class LoggerGroup : LogWriter {
    /**
     * Duplicates are allowed, so a writer added twice receives every message twice.
     */
    private val loggers = ArrayList<LogWriter>()

    fun addLogger(logger: LogWriter) {
        loggers.add(logger)
    }

    fun clearLoggers() {
        loggers.clear()
    }

    fun removeLogger(logger: LogWriter) {
        // Removes only the first matching entry, so one more copy of a duplicate remains.
        loggers.remove(logger)
    }

    override fun write(config: LogConfig, priority: Int, tag: String, msg: String?) {
        for (next in loggers) {
            next.write(config, priority, tag, msg)
        }
    }
}
