package com.ch999.jiujibase.selectphone.util

import android.app.Activity
import android.view.MotionEvent

/**
 * Touch-driven config check: after [checkConfigTime] ms without a touch the select-phone player
 * starts again.
 */
interface CheckConfigHandler {
    var checkConfigTime: Long
    fun reset()
    fun onActivityDispatchTouchEvent(activity: Activity?, ev: MotionEvent?)
}
