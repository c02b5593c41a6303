/*
 * Holds the HTTP method name strings used with RequestBuilder.setMethod.
 */
package com.ch999.lib.evlazo.method

internal interface HttpMethod {
    companion object {
        const val GET = "GET"
        const val POST = "POST"
    }
}
