/*
 * A one-method callback that gets a request's failure and can be a lambda.
 */
package com.ch999.lib.evlazo.callback

fun interface ErrorCallback {
    fun onError(e: Throwable)
}
