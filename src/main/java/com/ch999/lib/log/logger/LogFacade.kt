/*
 * Routes every logging call to one write method, which passes the message to the config's log
 * writer under a shared lock. The helpers without a tag or priority fill them in from the config's
 * defaults. JSON calls go through the config's JSON formatter. Object calls go through its object
 * formatter. init must be called before anything else, because every path reads config.
 */
package com.ch999.lib.log.logger

import android.content.Context
import java.io.File
import java.io.IOException
import logconfig.LogConfig
import logcore.LogManager
import logutil.LogUtils

class LogFacade : Logger {
    /**
     * Reading this before init throws UninitializedPropertyAccessException.
     */
    override lateinit var config: LogConfig

    private fun getDefaultPriority(): Int = config.defaultPriority

    private fun getDefaultTag(): String = config.defaultTag

    private fun formatObject(o: Any?): String = config.objectFormatter.format(o)

    /**
     * Returns a new builder for the context and leaves this logger's config unchanged.
     */
    override fun createOptions(context: Context) = LogConfig.LogConfigBuilder(context)

    /**
     * A later call replaces the config, and every call after that uses the new one.
     */
    override fun init(config: LogConfig) {
        this.config = config
    }

    override fun flush() {
        config.fileStore.flush()
    }

    /**
     * Chain: json, then logJsonWithTag with the default tag, then logFormatted with the default
     * priority, then write.
     */
    override fun json(msg: String?) {
        logJsonWithTag(getDefaultTag(), msg)
    }

    override fun logJsonWithTag(tag: String, msg: String?) {
        logFormatted(getDefaultPriority(), tag, msg)
    }

    override fun log(msg: String) {
        logWithPriority(getDefaultPriority(), msg)
    }

    override fun logWithPriority(priority: Int, msg: String?) {
        log(priority, getDefaultTag(), msg)
    }

    override fun log(tag: String, msg: String?) {
        log(getDefaultPriority(), tag, msg)
    }

    /**
     * The JSON-formatted text goes straight to write and skips the plain log path.
     */
    override fun logFormatted(priority: Int, tag: String, msg: String?) {
        val formatMessage = config.jsonFormatter.format(msg)
        write(config, priority, tag, formatMessage)
    }

    override fun logAuto(priority: Int, tag: String, msg: String?) {
        // JSON messages go through the JSON formatter, everything else is logged as is
        if (LogUtils.isJson(msg)) {
            logFormatted(priority, tag, msg)
        } else {
            log(priority, tag, msg)
        }
    }

    override fun logAutoDefaultTag(msg: String?) {
        logAutoWithTag(getDefaultTag(), msg)
    }

    override fun logAutoWithTag(tag: String, msg: String?) {
        logAuto(getDefaultPriority(), tag, msg)
    }

    /**
     * All plain-text calls end here, paired with this logger's own config.
     */
    override fun log(priority: Int, tag: String, msg: String?) {
        write(config, priority, tag, msg)
    }

    /**
     * Uses the passed config rather than the field. A disabled config returns before the lock is
     * taken, so disabled logging never waits on other threads.
     */
    override fun write(config: LogConfig, priority: Int, tag: String, msg: String?) {
        if (config.isEnabled) {
            // One shared lock so output from all loggers does not interleave
            synchronized(LogManager::class.java) {
                config.logWriter.write(config, priority, tag, msg)
            }
        }
    }

    /**
     * formatObject returns String, so this picks the String overload below and not itself.
     */
    override fun verbose(o: Any?) {
        verbose(formatObject(o))
    }

    /**
     * verboseWithTag takes Any?, so the string passes through the object formatter again there.
     * debug, info, warn and error follow the same route.
     */
    override fun verbose(msg: String?) {
        verboseWithTag(getDefaultTag(), msg)
    }

    override fun debug(o: Any?) {
        debug(formatObject(o))
    }

    override fun debug(msg: String?) {
        debugWithTag(getDefaultTag(), msg)
    }

    override fun info(o: Any?) {
        info(formatObject(o))
    }

    override fun info(msg: String?) {
        infoWithTag(getDefaultTag(), msg)
    }

    override fun warn(o: Any?) {
        warn(formatObject(o))
    }

    override fun warn(msg: String?) {
        warnWithTag(getDefaultTag(), msg)
    }

    override fun error(o: Any?) {
        error(formatObject(o))
    }

    override fun error(msg: String?) {
        errorWithTag(getDefaultTag(), msg)
    }

    /**
     * The numbers 2 to 6 match android.util.Log's VERBOSE, DEBUG, INFO, WARN and ERROR.
     */
    override fun verboseWithTag(tag: String, o: Any?) {
        log(2, tag, formatObject(o))
    }

    override fun debugWithTag(tag: String, o: Any?) {
        log(3, tag, formatObject(o))
    }

    override fun infoWithTag(tag: String, o: Any?) {
        log(4, tag, formatObject(o))
    }

    override fun warnWithTag(tag: String, o: Any?) {
        log(5, tag, formatObject(o))
    }

    override fun errorWithTag(tag: String, o: Any?) {
        log(6, tag, formatObject(o))
    }

    /**
     * Passes on any IOException thrown by the file store.
     */
    @Throws(IOException::class)
    override fun readContent(): String = config.fileStore.readContent()

    override fun getLogFile(): File = config.fileStore.getLogFile()
}
