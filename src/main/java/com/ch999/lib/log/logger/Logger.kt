package com.ch999.lib.log.logger

import android.content.Context
import logconfig.LogConfig

/**
 * The logger: plain, tagged, prioritised, JSON and object logging, written through the config's
 * writer and kept in its file store. [LogFacade] is the implementation.
 */
interface Logger : MessageLogger, ObjectLogger, TaggedLogger, LogWriter, FileStore {
    var config: LogConfig

    fun createOptions(context: Context): LogConfig.LogConfigBuilder

    fun init(config: LogConfig)

    fun log(msg: String)

    fun logWithPriority(priority: Int, msg: String?)

    fun log(tag: String, msg: String?)

    fun log(priority: Int, tag: String, msg: String?)

    fun verbose(msg: String?)

    fun debug(msg: String?)

    fun info(msg: String?)

    fun warn(msg: String?)

    fun error(msg: String?)

    fun verboseWithTag(tag: String, o: Any?)

    fun debugWithTag(tag: String, o: Any?)

    fun infoWithTag(tag: String, o: Any?)

    fun warnWithTag(tag: String, o: Any?)

    fun errorWithTag(tag: String, o: Any?)
}
