/*
 * Prints messages to Android's system log only while the config is enabled; a null message prints
 * as "null".
 */
package com.ch999.lib.log.logger

import android.util.Log
import logconfig.LogConfig

class AndroidLogWriter : LogWriter {
    override fun write(config: LogConfig, priority: Int, tag: String, msg: String?) {
        val message = msg.toString()
        if (config.isEnabled) {
            Log.println(priority, tag, message)
        }
    }
}
