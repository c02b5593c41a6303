package result

import android.content.Intent
import android.util.SparseArray

/**
 * Hands an activity result to the callback registered for its request code (pickers register
 * one when they start their screen); the host's onActivityResult calls [dispatch] first.
 */
object ActivityResultDispatcher {
    private val handlers = SparseArray<(resultCode: Int, data: Intent?) -> Unit>()

    /** The callback for the next result with this request code (replacing an earlier one). */
    @JvmStatic
    @Synchronized
    fun register(requestCode: Int, handler: (resultCode: Int, data: Intent?) -> Unit) {
        handlers.put(requestCode, handler)
    }

    /** Runs and forgets the callback registered for requestCode; false when there is none. */
    @JvmStatic
    fun dispatch(host: Any?, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val handler = synchronized(this) {
            handlers.get(requestCode)?.also { handlers.remove(requestCode) }
        } ?: return false
        handler(resultCode, data)
        return true
    }
}
