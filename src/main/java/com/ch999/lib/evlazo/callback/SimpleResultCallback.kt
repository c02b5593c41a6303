package com.ch999.lib.evlazo.callback

/**
 * The result callback the log upload takes, under its own name.
 */
open class SimpleResultCallback<T> : ResultCallback<T>()
