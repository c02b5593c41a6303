/*
 * Backs the cache contract with a string store, using the converter to serialize on put and
 * deserialize on get.
 */
package pririlix.cache

import storage.StringCache
import converter.StringConverter

class StringCacheStore(
    private val stringCache: StringCache,
    private val stringConverter: StringConverter
) : Cache {

    override fun <T> put(key: String, value: T?) {
        when (value) {
            // Putting null deletes the key, so a later get returns null.
            null -> remove(key)
            else -> stringCache.putString(key, stringConverter.serialize(value) ?: "")
        }
    }

    override fun remove(key: String) {
        stringCache.remove(key)
    }

    override fun <T> get(key: String, classOfT: Class<T>): T? {
        val data = stringCache.getString(key, "")
        return when {
            // Empty data yields null without calling deserialize, whether the key is absent or
            // serialize returned null.
            data.isNotEmpty() -> stringConverter.deserialize(data, classOfT)
            else -> null
        }
    }

    override fun clear() {
        stringCache.clear()
    }
}
