package com.ch999.lib.evlazo.response

/**
 * Throws when a parsed envelope is not a success.
 */
interface ResponseValidator<R> {
    fun validate(response: R)
}
