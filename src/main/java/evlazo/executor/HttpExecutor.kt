/*
 * Runs a RequestBase in one of two ways: suspending until a typed result comes back, or queuing it
 * with a callback. Queued requests can be cancelled later by a tag string.
 */
package evlazo.executor

import com.ch999.lib.evlazo.callback.ResponseCallback
import com.ch999.lib.evlazo.callback.TypedCallback
import com.ch999.lib.evlazo.request.RequestBase

interface HttpExecutor {

    suspend fun <T> execute(request: RequestBase): T

    fun enqueue(request: RequestBase, callback: ResponseCallback<*>)

    fun <T> enqueueTyped(request: RequestBase, callback: TypedCallback<T>)

    /**
     * 通过 tag 取消请求
     */
    fun cancel(tag: String)

}
