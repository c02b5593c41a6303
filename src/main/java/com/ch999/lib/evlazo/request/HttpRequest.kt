package com.ch999.lib.evlazo.request

import androidx.lifecycle.MutableLiveData

/**
 * The request EvlaZo hands out: a RequestBuilder with the short forms some callers use.
 */
interface HttpRequest<T> : RequestBuilder<T> {
    override fun url(url: String): HttpRequest<T>

    fun param(key: String, value: Any?): HttpRequest<T>

    fun body(body: Any?): HttpRequest<T>

    /** Runs the request and posts its data, or its failure, to liveData. */
    fun enqueue(liveData: MutableLiveData<Result<T>>)
}
