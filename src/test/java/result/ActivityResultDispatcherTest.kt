/*
 * Registers a result handler for one request code that forwards to a picker listener, then sends
 * results through ActivityResultDispatcher and ActivityResultHandler. After one delivery the
 * registration is gone, so the cancel path needs a second registration.
 */
package result

import android.app.Activity
import android.content.Intent
import handler.ActivityResultHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import picker.OnPickResultListener
import picker.PickResultCallback

/** A picker's registered result callback gets its activity result once, through either name. */
@RunWith(RobolectricTestRunner::class)
class ActivityResultDispatcherTest {
    @Test
    fun registeredPickerGetsItsResultOnce() {
        val picked = mutableListOf<String>()
        var cancelled = false
        val listener: PickResultCallback<String> = object : OnPickResultListener<String> {
            override fun onResult(result: List<String>) {
                picked += result
            }

            override fun onCancel() {
                cancelled = true
            }
        }
        // The handler gets the result code and the Intent. For RESULT_OK it reads the "paths" list
        // and calls onResult, and any other code calls onCancel. The !! operators assume an OK
        // result always carries that extra.
        ActivityResultDispatcher.register(188) { code, data ->
            if (code == Activity.RESULT_OK) listener.onResult(data!!.getStringArrayListExtra("paths")!!)
            else listener.onCancel()
        }
        val data = Intent().putStringArrayListExtra("paths", arrayListOf("/sdcard/a.jpg"))
        // A different request code is not handled: it returns false, and picked stays empty.
        assertFalse(ActivityResultDispatcher.dispatch(this, 189, Activity.RESULT_OK, data))
        // ActivityResultHandler reaches the same registration and reports it handled.
        assertTrue(ActivityResultHandler.onActivityResult(this, 188, Activity.RESULT_OK, data))
        assertEquals(listOf("/sdcard/a.jpg"), picked)
        // A second delivery for the same code returns false, because the registration was removed
        // after its first result.
        assertFalse(ActivityResultDispatcher.dispatch(this, 188, Activity.RESULT_OK, data))

        ActivityResultDispatcher.register(188) { code, _ -> if (code != Activity.RESULT_OK) listener.onCancel() }
        // The result is RESULT_CANCELED with null data, which is fine because this handler ignores
        // the Intent.
        ActivityResultDispatcher.dispatch(this, 188, Activity.RESULT_CANCELED, null)
        assertTrue(cancelled)
    }
}
