package com.ch999.jiujibase.exposure

import android.view.View
import com.ch999.lib.statistics.StatisticsApi

/** Reports the view's exposure event the first time it is shown (ExposureManager keeps it to once). */
fun View.trackExposure(description: String) {
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            if (ExposureManager.getTracker().expose(description)) {
                StatisticsApi.sendEvent(type = "exposure", description = description)
            }
        }

        override fun onViewDetachedFromWindow(v: View) {}
    })
}
