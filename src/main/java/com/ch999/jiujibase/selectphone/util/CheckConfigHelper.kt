package com.ch999.jiujibase.selectphone.util

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent

/**
 * Every touch stops the demo video; once the screen has been left alone for [checkConfigTime] ms
 * (0: never) the configured video plays again.
 */
object CheckConfigHelper : CheckConfigHandler {
    override var checkConfigTime: Long = 0L

    private val handler = Handler(Looper.getMainLooper())
    private val idleCheck = Runnable {
        val config = SelectPhoneUtil.config
        if (SelectPhoneUtil.hasPlayableData(config)) {
            SelectPhoneUtil.launchPlayer(config, config?.getString(SelectPhoneUtil.KEY_DP_ID))
        }
    }

    override fun reset() {
        handler.removeCallbacks(idleCheck)
        checkConfigTime = 0L
    }

    override fun onActivityDispatchTouchEvent(activity: Activity?, ev: MotionEvent?) {
        if (activity == null || ev == null || ev.actionMasked != MotionEvent.ACTION_DOWN) {
            return
        }
        SelectPhoneUtil.stopPlayback()
        handler.removeCallbacks(idleCheck)
        if (checkConfigTime > 0) {
            handler.postDelayed(idleCheck, checkConfigTime)
        }
    }
}
