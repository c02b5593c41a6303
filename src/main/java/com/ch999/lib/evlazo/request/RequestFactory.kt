/*
 * Creates each request builder by passing the config, response type and method unchanged to a new
 * RequestImpl.
 */
package com.ch999.lib.evlazo.request

import com.ch999.lib.evlazo.config.HttpConfig
import java.lang.reflect.Type

internal class RequestFactory : RequestCreator {
    override fun <T> createRequest(config: HttpConfig, type: Type, method: String): RequestBuilder<T> {
        return RequestImpl<T>(config, type, method)
    }
}
