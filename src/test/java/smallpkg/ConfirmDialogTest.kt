/*
 * Builds a ConfirmDialog with options on a Robolectric activity, with no cancel text and a check
 * row. It then checks that the dialog shows, that cancel is hidden, that clicking the row checks
 * the box, and that OK reports both callbacks and then closes the dialog.
 */
package smallpkg

import android.app.Activity
import android.view.View
import ch999.app.UI.R
import evdavik.dialog.ConfirmDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConfirmDialogTest {

    @Test
    fun checkboxTogglesAndOkReportsThenCloses() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val actions = ArrayList<Boolean>()
        val checks = ArrayList<Boolean>()
        // The null cancel text is what hides tvCancel, as the next assertion shows.
        val dialog = ConfirmDialog.createWithOptions(activity, "msg", "OK", null,
            onAction = { actions.add(it) }, checkTips = "remember", onChecked = { checks.add(it) })
        assertTrue(dialog.isShowing)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.tvCancel).visibility)
        dialog.findViewById<View>(R.id.layoutCheck).performClick()
        assertTrue(dialog.isChecked)
        dialog.findViewById<View>(R.id.tvOk).performClick()
        // By the time OK closes the dialog, onChecked has been called once with true and onAction
        // once with true.
        assertEquals(listOf(true), checks)
        assertEquals(listOf(true), actions)
        assertFalse(dialog.isShowing)
    }
}
