/*
 * Reads, writes and removes boolean flags in one private preferences file of the application
 * Utils.getApp() returns.
 */
package com.ch999.lib.jiujicache

import android.content.Context
import com.blankj.utilcode.util.Utils

/** Small app-wide flags kept in their own SharedPreferences file. */
object PririlixCache {
    private const val FILE = "pririlix_cache"

    /**
     * Looked up anew on each access; edits commit with apply, which writes to disk asynchronously.
     */
    private val prefs get() = Utils.getApp().getSharedPreferences(FILE, Context.MODE_PRIVATE)

    @JvmStatic
    fun getBoolean(key: String, default: Boolean): Boolean = prefs.getBoolean(key, default)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    @JvmStatic
    fun remove(key: String) = prefs.edit().remove(key).apply()
}
