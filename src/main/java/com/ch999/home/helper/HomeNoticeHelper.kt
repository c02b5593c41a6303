package com.ch999.home.helper

import androidx.appcompat.app.AppCompatActivity

/**
 * The notice shown over the home page before anything else (agreement or announcement). The tree
 * names no notice source, so there is never a notice up: checkShow reports false and the home page
 * goes on with its own checks (upgrade).
 */
class HomeNoticeHelper(private val activity: AppCompatActivity) {

    fun isShowing(): Boolean = false

    /** onShown(true) would mean a notice is up and the host holds its popups; onCancel, that it was closed. */
    fun checkShow(onShown: (Boolean) -> Unit, onCancel: () -> Unit) {
        onShown(false)
    }

    fun onPause() {}

    fun onResume() {}

    fun dismiss() {}

    fun onDestroy() {}
}
