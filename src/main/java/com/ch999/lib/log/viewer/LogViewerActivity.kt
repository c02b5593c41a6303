package com.ch999.lib.log.viewer

import android.app.Activity
import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView
import lannovel.LogFacade

/**
 * The log viewer the `jiujilogview` link opens (lannovel.LogFacade.handleUrl): the kept log file,
 * only the lines containing the "filter" extra when one is given.
 */
class LogViewerActivity : Activity() {
    lateinit var contentView: TextView
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val filter = intent.getStringExtra(LogFacade.filterKey)
        title = if (filter.isNullOrEmpty()) "Log" else "Log: $filter"
        contentView = TextView(this).apply {
            setTextIsSelectable(true)
            text = readLines(filter)
        }
        setContentView(ScrollView(this).apply { addView(contentView) })
    }

    private fun readLines(filter: String?): String {
        val all = try {
            LogFacade.getLogContent()
        } catch (e: Exception) {
            // not configured yet, or the file cannot be read
            return e.message ?: "no log"
        }
        if (filter.isNullOrEmpty()) return all
        return all.lineSequence().filter { it.contains(filter) }.joinToString("\n")
    }
}
