/*
 * Contract for a string-keyed store with typed put, get by class, remove and clear.
 */
package pririlix.cache

interface Cache {
    fun <T> put(key: String, value: T?)

    fun remove(key: String)

    fun <T> get(key: String, classOfT: Class<T>): T?

    fun clear()
}
