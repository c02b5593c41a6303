/*
 * Supplies the default HttpExecutor by wrapping the given HttpConfig in a RetrofitExecutor.
 */
package evlazo.executor

import com.ch999.lib.evlazo.config.HttpConfig
import com.ch999.lib.evlazo.executor.retrofit.RetrofitExecutor

class DefaultExecutorFactory : ExecutorFactory {
    override fun createExecutor(config: HttpConfig): HttpExecutor {
        return RetrofitExecutor(config)
    }
}
