/*
 * Builds an HttpExecutor from an HttpConfig, letting implementations choose the executor.
 */
package evlazo.executor

import com.ch999.lib.evlazo.config.HttpConfig

interface ExecutorFactory {
    fun createExecutor(config: HttpConfig): HttpExecutor
}
