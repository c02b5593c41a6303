package com.ch999.lib.log.logger

import logconfig.LogConfig

/** Writes one log line somewhere (logcat, a file, a group of writers). */
interface LogWriter {
    fun write(config: LogConfig, priority: Int, tag: String, msg: String?)
}
