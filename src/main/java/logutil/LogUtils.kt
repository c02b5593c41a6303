package logutil

import org.json.JSONArray
import org.json.JSONObject

object LogUtils {
    /** True when the text parses as a JSON object or array. */
    @JvmStatic
    fun isJson(text: String?): Boolean {
        val t = text?.trim() ?: return false
        return try {
            when {
                t.startsWith("{") -> { JSONObject(t); true }
                t.startsWith("[") -> { JSONArray(t); true }
                else -> false
            }
        } catch (e: Exception) {
            false
        }
    }
}
