/*
 * Reports on-screen views tagged through ExposureManager, once per key. handleExposure walks the
 * extra views and the recycler's attached rows. It sends an event for each one that is shown,
 * partly visible and not yet seen by the shared tracker. reset clears that tracker for all its
 * users.
 */
package com.ch999.jiujibase.exposure

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ch999.lib.statistics.StatisticsApi

/**
 * Reports the rows of [recyclerView] registered with [ExposureManager.registerExposure] once each,
 * when they are on screen. [extraViews] are checked the same way.
 */
class ExposureHelper(
    private val recyclerView: RecyclerView,
    private val tag: Any?,
    private val extraViews: List<View>
) {
    private var ppid: String? = null

    fun setPpid(ppid: String?) {
        this.ppid = ppid
    }

    fun handleExposure() {
        val views = extraViews + (0 until recyclerView.childCount).map { recyclerView.getChildAt(it) }
        views.forEach { view ->
            val exposure = view.getTag(ExposureManager.TAG_KEY) as? ExposureManager.Exposure ?: return@forEach
            if (view.isShown && view.getLocalVisibleRect(Rect()) &&
                ExposureManager.getTracker().expose(exposure.key())
            ) {
                // A row's own ppid wins over the one set through setPpid.
                StatisticsApi.onEvent(exposure.desc, exposure.ppid ?: ppid, exposure.extra)
            }
        }
    }

    fun reset() {
        ExposureManager.getTracker().reset()
    }
}
