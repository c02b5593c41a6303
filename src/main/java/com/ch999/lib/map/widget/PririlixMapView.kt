package com.ch999.lib.map.widget

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/**
 * The app's map view. The map SDK behind it can't be had here: this plain stand-in is a view of
 * the same shape that follows its host's lifecycle calls and shows where the map would be.
 */
class PririlixMapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    /** Where the host is in its lifecycle, as the map would track it. */
    var state: String = "new"
        private set

    init {
        addView(TextView(context).apply {
            text = "地图"
            gravity = Gravity.CENTER
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun onCreate(savedInstanceState: Bundle?) {
        state = "created"
    }

    fun onResume() {
        state = "resumed"
    }

    fun onPause() {
        state = "paused"
    }

    fun onSaveInstanceState(outState: Bundle) {}

    fun onDestroy() {
        state = "destroyed"
    }
}
