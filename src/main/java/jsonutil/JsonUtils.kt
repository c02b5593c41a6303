package jsonutil

import com.google.gson.Gson

object JsonUtils {
    private val gson = Gson()

    /** The JSON as an instance of the class, or null when it is empty or does not parse. */
    @JvmStatic
    fun <T> fromJson(json: String?, cls: Class<T>): T? {
        if (json.isNullOrBlank()) return null
        return try {
            gson.fromJson(json, cls)
        } catch (e: Exception) {
            null
        }
    }
}
