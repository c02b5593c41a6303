/*
 * A one-method callback that gets a request's data and can be a lambda.
 */
package com.ch999.lib.evlazo.callback

fun interface SuccessCallback<T> {
    fun onSuccess(data: T)
}
