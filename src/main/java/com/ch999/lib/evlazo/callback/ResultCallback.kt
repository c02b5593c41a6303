package com.ch999.lib.evlazo.callback

import com.ch999.lib.evlazo.response.GenericResponse
import exception.ResponseException

/**
 * A response callback for data of type T: onSuccess(response, data, message) first, which by
 * default hands non-null data to onSuccess(data) and reports missing data to onError.
 */
abstract class ResultCallback<T> : ResponseCallback<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun onResponse(response: GenericResponse<*>) {
        val msg = response.userMsg?.takeIf { it.isNotEmpty() } ?: response.msg
        onSuccess(response as GenericResponse<T>, response.data as T?, msg)
    }

    open fun onSuccess(result: GenericResponse<T>, data: T?, msg: String?) {
        if (data != null) onSuccess(data) else onError(ResponseException(msg ?: "data is null"))
    }

    open fun onSuccess(result: T) {}

    override fun onFailure(e: Throwable) = onError(e)

    open fun onError(e: Throwable) {}
}
