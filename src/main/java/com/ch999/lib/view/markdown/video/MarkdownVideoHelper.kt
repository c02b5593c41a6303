package com.ch999.lib.view.markdown.video

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback

/** Back handling of a screen that plays markdown videos: back runs onExit (the screen's own way out). */
class MarkdownVideoHelper(activity: ComponentActivity, private val onExit: () -> Unit) {

    init {
        activity.onBackPressedDispatcher.addCallback(activity, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onExit()
            }
        })
    }
}
