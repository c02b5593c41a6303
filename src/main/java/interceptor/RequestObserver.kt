/*
 * Lets implementers receive an HttpRequest of any result type through onRequest.
 */
package interceptor

import com.ch999.lib.evlazo.request.HttpRequest

/**
 * 请求监视器
 */
interface RequestObserver {
    fun onRequest(request: HttpRequest<*>)
}
