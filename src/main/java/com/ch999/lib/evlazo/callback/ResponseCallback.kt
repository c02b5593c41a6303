package com.ch999.lib.evlazo.callback

import com.ch999.lib.evlazo.response.GenericResponse

/**
 * Receives a request's validated response envelope, or its failure, on the main thread.
 */
interface ResponseCallback<in T> {
    fun onResponse(response: GenericResponse<*>)

    fun onFailure(e: Throwable)
}
