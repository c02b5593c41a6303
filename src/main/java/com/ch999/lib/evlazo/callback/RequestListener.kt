package com.ch999.lib.evlazo.callback

/**
 * Told when a request starts and when it has finished, either way.
 */
interface RequestListener {
    fun onStart()

    fun onFinish()
}
