package com.ch999.lib.evlazo.callback

/**
 * Receives a request's data as a Result, on the main thread.
 */
fun interface TypedCallback<T> {
    fun onResult(result: Result<T>)
}
