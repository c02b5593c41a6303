/*
 * LogConfigBuilder gathers logging options over defaults, and build() fixes them into a LogConfig
 * whose properties are all val. Unless a writer is set explicitly, build groups a logcat writer
 * with the file store, so each line reaches both. FileLogStore serves as the default store and
 * also, as a LogWriter, as the file half of that group.
 */
package logconfig

import android.content.Context
import android.util.Log
import com.ch999.lib.log.logger.AndroidLogWriter
import com.ch999.lib.log.logger.FileStore
import com.ch999.lib.log.logger.LogWriter
import com.ch999.lib.log.logger.LoggerGroup
import logutil.LogUtils
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * How the logger behaves: on/off, default priority and tag, how objects and JSON become text,
 * where lines go (logWriter) and the file they are kept in (fileStore). Built with
 * [LogConfigBuilder]; by default lines go to logcat and to `files/logs/app.log`.
 */
class LogConfig private constructor(
    val isEnabled: Boolean,
    val defaultPriority: Int,
    val defaultTag: String,
    val objectFormatter: ObjectFormatter,
    val jsonFormatter: JsonFormatter,
    val fileStore: FileStore,
    val logWriter: LogWriter
) {
    fun interface ObjectFormatter {
        fun format(o: Any?): String
    }

    fun interface JsonFormatter {
        fun format(json: String?): String
    }

    /** Keeps log lines in one file (appended; readContent reads it whole). */
    class FileLogStore(private val file: File) : FileStore, LogWriter {
        /**
         * Keeps milliseconds. Locale.US keeps the digits ASCII whatever the device language.
         */
        private val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

        override fun readContent(): String = if (file.exists()) file.readText() else ""

        override fun getLogFile(): File = file

        /** Empties the file. */
        override fun flush() {
            // This truncates the file to empty rather than writing out buffered lines. A file that
            // does not exist is left as it is.
            if (file.exists()) file.writeText("")
        }

        /**
         * Creates any missing folders, then appends one line and closes the file on each call. For
         * example, priority Log.WARN, tag "net" and msg "ok" give the time followed by " W/net:
         * ok". A null msg is written as "null".
         */
        override fun write(config: LogConfig, priority: Int, tag: String, msg: String?) {
            file.parentFile?.mkdirs()
            FileWriter(file, true).use {
                it.append(time.format(Date())).append(' ').append(level(priority)).append('/')
                    .append(tag).append(": ").append(msg.toString()).append('\n')
            }
        }

        /**
         * Log.ASSERT and any unknown priority map to "A".
         */
        private fun level(priority: Int) = when (priority) {
            Log.VERBOSE -> "V"; Log.DEBUG -> "D"; Log.INFO -> "I"; Log.WARN -> "W"; Log.ERROR -> "E"; else -> "A"
        }
    }

    class LogConfigBuilder(context: Context) {
        private var enabled = true
        private var priority = Log.DEBUG
        private var tag = "ch999"
        private var objectFormatter = ObjectFormatter { o -> o?.toString() ?: "null" }
        private var jsonFormatter = JsonFormatter { json -> prettyJson(json) }
        private var fileStore: FileStore = FileLogStore(File(context.filesDir, "logs/app.log"))
        private var logWriter: LogWriter? = null

        fun setEnabled(enabled: Boolean) = apply { this.enabled = enabled }
        fun setDefaultPriority(priority: Int) = apply { this.priority = priority }
        fun setDefaultTag(tag: String) = apply { this.tag = tag }
        fun setObjectFormatter(f: ObjectFormatter) = apply { objectFormatter = f }
        fun setJsonFormatter(f: JsonFormatter) = apply { jsonFormatter = f }
        fun setFileStore(store: FileStore) = apply { fileStore = store }
        fun setLogWriter(writer: LogWriter) = apply { logWriter = writer }

        /** Without an explicit writer, lines go to logcat and, when the store can write, to the file. */
        fun build(): LogConfig {
            // An explicit writer replaces the whole group, so the file store then receives no
            // lines. A store that is not a LogWriter leaves logcat as the only target.
            val writer = logWriter ?: LoggerGroup().apply {
                addLogger(AndroidLogWriter())
                (fileStore as? LogWriter)?.let { addLogger(it) }
            }
            return LogConfig(enabled, priority, tag, objectFormatter, jsonFormatter, fileStore, writer)
        }

        /**
         * isJson is false for null, so json is non-null past the check. Text that is not a JSON
         * object or array comes back as it is, while "[1,2]" is printed as an array indented by
         * two spaces.
         */
        private fun prettyJson(json: String?): String {
            if (!LogUtils.isJson(json)) return json.toString()
            val t = json!!.trim()
            return if (t.startsWith("{")) JSONObject(t).toString(2) else JSONArray(t).toString(2)
        }
    }
}
