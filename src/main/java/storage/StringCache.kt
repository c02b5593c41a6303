package storage

/**
 * A key-value store of strings.
 */
interface StringCache {
    fun putString(key: String, value: String)

    fun remove(key: String)

    fun getString(key: String, defaultValue: String): String

    fun clear()
}
