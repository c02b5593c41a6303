package com.ch999.lib.helper

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * A helper that follows its owner's lifecycle: it observes the owner, runs [initLocationManager]
 * once before its first lifecycle callback, and stops observing when the owner is destroyed.
 * When the owner is already created, observing starts on the next main-loop turn, so a subclass's
 * own properties are set before any callback reaches it.
 */
open class BaseLifecycleHelper(private val lifecycleOwner: LifecycleOwner) : LifecycleEventObserver {
    private var initialized = false

    init {
        val lifecycle = lifecycleOwner.lifecycle
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            Handler(Looper.getMainLooper()).post { lifecycle.addObserver(this) }
        } else {
            lifecycle.addObserver(this)
        }
    }

    /** Sets up what the helper needs (a system service ...); called once, before the first callback. */
    open fun initLocationManager() {}

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> onCreate(source)
            Lifecycle.Event.ON_START -> onStart(source)
            Lifecycle.Event.ON_RESUME -> onResume(source)
            Lifecycle.Event.ON_PAUSE -> onPause(source)
            Lifecycle.Event.ON_STOP -> onStop(source)
            Lifecycle.Event.ON_DESTROY -> onDestroy(source)
            else -> Unit
        }
    }

    private fun ensureInit() {
        if (!initialized) {
            initialized = true
            initLocationManager()
        }
    }

    open fun onCreate(owner: LifecycleOwner) = ensureInit()

    open fun onStart(owner: LifecycleOwner) = ensureInit()

    open fun onResume(owner: LifecycleOwner) = ensureInit()

    open fun onPause(owner: LifecycleOwner) {}

    open fun onStop(owner: LifecycleOwner) {}

    open fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
    }
}
