package log

import android.util.Log

/** Verbose logging under the app's tag. */
object Logger {
    private const val TAG = "ch999"

    @JvmStatic
    fun v(msg: String?) {
        Log.v(TAG, msg.toString())
    }
}
