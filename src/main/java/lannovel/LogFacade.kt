/*
 * Exposes one process-wide entry point that forwards each logging call to a single shared Logger,
 * so Java and Kotlin callers reach the same configuration and output. Configuration is read
 * through config and replaced by setConfig, and later calls see the change. handleUrl separately
 * claims links whose host contains viewerHost and opens the log viewer, passing an optional filter
 * from the query string.
 */
package lannovel

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.ch999.lib.log.logger.Logger
import logconfig.LogConfig
import java.io.File
import java.io.IOException

object LogFacade {

    /**
     * Created once with the object and shared by every method here, so configuration set through
     * setConfig carries over to later calls.
     */
    private val logger: Logger = com.ch999.lib.log.logger.LogFacade()

    /**
     * handleUrl matches this as a substring of the lowercased host, so any host containing it,
     * with any prefix or suffix, qualifies.
     */
    const val viewerHost: String = "jiujilogview"

    /**
     * Serves as the query parameter name in handleUrl and as the Intent extra key, so the viewer
     * gets the filter under the same name.
     */
    const val filterKey: String = "filter"

    @JvmStatic fun log(msg: String) { logger.log(msg) }

    @JvmStatic fun info(msg: Any?) { logger.info(msg) }

    @JvmStatic fun info(msg: String?) { logger.info(msg) }

    @JvmStatic fun debug(msg: Any?) { logger.debug(msg) }

    @JvmStatic fun debug(msg: String?) { logger.debug(msg) }

    @JvmStatic fun error(msg: Any?) { logger.error(msg) }

    @JvmStatic fun error(msg: String?) { logger.error(msg) }

    @JvmStatic fun json(msg: String?) { logger.json(msg) }

    @JvmStatic fun json(msg: Any?) { logger.verbose(msg) }

    @JvmStatic fun xml(content: String?) { logger.verbose(content) }

    @JvmStatic fun wtf(msg: Any?) { logger.warn(msg) }

    @JvmStatic fun html(msg: String?) { logger.warn(msg) }

    @JvmStatic fun clear() { logger.flush() }

    val config: LogConfig
        get() = logger.config

    @JvmStatic fun setConfig(config: LogConfig) { logger.init(config) }

    @JvmStatic fun logTagged(tag: String, msg: String?) { logger.logAutoWithTag(tag, msg) }

    @JvmStatic fun logSimple(msg: String?) { logger.logAutoDefaultTag(msg) }

    @JvmStatic fun logDump(level: Int, tag: String, msg: String?) { logger.logAuto(level, tag, msg) }

    @JvmStatic fun logObjectTagged(tag: String, msg: Any?) { logger.infoWithTag(tag, msg) }

    @JvmStatic fun logJsonTagged(tag: String, msg: String?) { logger.logJsonWithTag(tag, msg) }

    @JvmStatic fun verbose(tag: String, msg: Any?) { logger.verboseWithTag(tag, msg) }

    @JvmStatic fun debugTagged(tag: String, msg: Any?) { logger.debugWithTag(tag, msg) }

    @JvmStatic fun errorTagged(tag: String, msg: Any?) { logger.errorWithTag(tag, msg) }

    @JvmStatic fun warn(tag: String, msg: Any?) { logger.warnWithTag(tag, msg) }

    @JvmStatic fun log(tag: String, msg: String?) { logger.log(tag, msg) }

    @JvmStatic fun logLevel(level: Int, msg: String?) { logger.logWithPriority(level, msg) }

    @JvmStatic fun logPriority(priority: Int, tag: String, msg: String?) { logger.log(priority, tag, msg) }

    @JvmStatic fun logWithPriority(level: Int, tag: String, msg: String?) { logger.logFormatted(level, tag, msg) }

    @JvmStatic fun logWithConfig(config: LogConfig, level: Int, tag: String, msg: String?) { logger.write(config, level, tag, msg) }

    @JvmStatic fun getLogFile(): File = logger.getLogFile()

    @Throws(IOException::class)
    @JvmStatic fun getLogContent(): String = logger.readContent()

    @JvmStatic fun getConfigBuilder(context: Context): LogConfig.LogConfigBuilder = logger.createOptions(context)

    /**
     * Returns false for a null context, a null or empty URL, or a non-matching host; otherwise it
     * attempts the launch and returns true.
     */
    @JvmStatic fun handleUrl(context: Context?, url: String?): Boolean {
        if (context == null) return false
        if (url.isNullOrEmpty()) return false
        // Trimming first lets URLs with surrounding whitespace still yield a host; a URI without a
        // host becomes an empty string and fails the check.
        val uri = Uri.parse(url.trim())
        val host = uri.host?.lowercase() ?: ""
        if (!host.contains(viewerHost)) return false
        val filterTag = uri.getQueryParameter(filterKey)
        startViewerActivity(context, filterTag)
        return true
    }

    /**
     * Generates a one-argument overload for Java callers. The viewer is addressed by class name,
     * and any launch failure is swallowed, so nothing is reported.
     */
    @JvmOverloads
    fun startViewerActivity(context: Context, filterTag: String? = null) {
        try {
            val intent: Intent = Intent()
                .setClassName(context, "com.ch999.lib.log.viewer.LogViewerActivity")
            // An Application context has no task of its own, so NEW_TASK is added for it.
            if (context is Application) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (!filterTag.isNullOrEmpty()) intent.putExtra(filterKey, filterTag)
            context.startActivity(intent)
        } catch (ignored: Exception) {
            // no-op
        }
    }
}
