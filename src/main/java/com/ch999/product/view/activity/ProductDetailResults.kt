package com.ch999.product.view.activity

/** The page reads the Kotlin Results its LiveData carry through these (Java can't open a Result). */
object ProductDetailResults {
    /** The value, or null on failure. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> valueOf(result: Any?): T? = (result as Result<T>).getOrNull()

    /** The failure, or null on success. */
    @JvmStatic
    fun failureOf(result: Any?): Throwable? = (result as Result<*>).exceptionOrNull()
}
