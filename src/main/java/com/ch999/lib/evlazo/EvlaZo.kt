package com.ch999.lib.evlazo

import com.ch999.lib.evlazo.config.HttpConfig
import com.ch999.lib.evlazo.request.HttpRequest
import com.ch999.lib.evlazo.request.RequestFactory

/**
 * Entry of the coroutine-friendly HTTP API: a request for data of type T whose answer comes in
 * the backend's envelope. request/requestLive make a GET that becomes a POST once a body is set.
 */
object EvlaZo {
    /** Settings every request starts from; observers added here see each request. */
    val config = HttpConfig()
    private val factory = RequestFactory()

    fun <T> get(clazz: Class<T>, url: String): HttpRequest<T> = create(clazz, url, "GET")

    fun <T> post(clazz: Class<T>, url: String): HttpRequest<T> = create(clazz, url, "POST")

    fun <T> request(clazz: Class<T>, url: String): HttpRequest<T> = get(clazz, url)

    fun <T> requestLive(clazz: Class<T>, url: String): HttpRequest<T> = get(clazz, url)

    private fun <T> create(clazz: Class<T>, url: String, method: String): HttpRequest<T> =
        (factory.createRequest<T>(config, clazz, method) as HttpRequest<T>).url(url)
}
