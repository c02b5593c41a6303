package com.ch999.upgrade

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils

/**
 * What the upgrade check remembers: the background-download setting, when and for which version
 * the prompt was last answered (day strategy), and each version's answer (version strategy).
 */
object UpgradeCache {
    private const val KEY_BACKGROUND = "upgrade_download_background"
    private const val KEY_TIME = "upgrade_update_time"
    private const val KEY_LOGS = "upgrade_update_logs"

    class UpdateTime(
        var timestamp: Long = 0,
        var agreeUpdate: Boolean = false,
        var versionName: String? = null,
    )

    class UpdateLog(var versionName: String? = null, var agreeUpdate: Boolean = false)

    class UpdateLogs(var list: MutableList<UpdateLog> = mutableListOf())

    private val sp get() = SPUtils.getInstance()

    fun saveDownloadBackground(value: Boolean) = sp.put(KEY_BACKGROUND, value)

    fun loadDownloadBackground(): Boolean = sp.getBoolean(KEY_BACKGROUND, false)

    fun loadUpdateTime(): UpdateTime =
        sp.getString(KEY_TIME, "").takeIf { it.isNotEmpty() }
            ?.let { GsonUtils.fromJson(it, UpdateTime::class.java) } ?: UpdateTime()

    fun loadUpdateLogs(): UpdateLogs =
        sp.getString(KEY_LOGS, "").takeIf { it.isNotEmpty() }
            ?.let { GsonUtils.fromJson(it, UpdateLogs::class.java) } ?: UpdateLogs()

    /** Records the user's answer to the prompt for a version (for both strategies). */
    fun recordAnswer(versionName: String?, agreeUpdate: Boolean) {
        sp.put(KEY_TIME, GsonUtils.toJson(UpdateTime(System.currentTimeMillis(), agreeUpdate, versionName)))
        val logs = loadUpdateLogs()
        logs.list.removeAll { it.versionName == versionName }
        logs.list.add(UpdateLog(versionName, agreeUpdate))
        sp.put(KEY_LOGS, GsonUtils.toJson(logs))
    }

    fun clearRecord() {
        sp.remove(KEY_TIME)
        sp.remove(KEY_LOGS)
    }
}
