/*
 * Makes a RequestBuilder for a data type and HTTP method from a config.
 */
package com.ch999.lib.evlazo.request

import com.ch999.lib.evlazo.config.HttpConfig
import java.lang.reflect.Type

interface RequestCreator {
    fun <T> createRequest(config: HttpConfig, type: Type, method: String): RequestBuilder<T>
}
