/*
 * Passes its arguments unchanged to ActivityResultDispatcher.dispatch and returns that Boolean.
 * @JvmStatic lets Java callers use it as a static call.
 */
package handler

import android.content.Intent
import result.ActivityResultDispatcher

/** The activity-result dispatcher under another name: [ActivityResultDispatcher]. */
object ActivityResultHandler {
    @JvmStatic
    fun onActivityResult(host: Any?, requestCode: Int, resultCode: Int, data: Intent?): Boolean =
        ActivityResultDispatcher.dispatch(host, requestCode, resultCode, data)
}
