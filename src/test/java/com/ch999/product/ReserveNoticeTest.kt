/*
 * Opens ReserveNotifyActivity for ppid 100001 with type 1, submits a phone number and waits for
 * the dialog that the answer brings. The dialog is checked by walking its whole view tree for
 * texts, so the assertions hold wherever in its layout the texts sit.
 */
package com.ch999.product

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import backend.BackendStub
import com.ch999.product.view.activity.ReserveNotifyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The reserve notice screen against the backend stand-in: the phone is sent, the result dialog shows. */
@RunWith(RobolectricTestRunner::class)
class ReserveNoticeTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendStub.start()
        }
    }

    @Test
    fun reserveShowsTheResultWithThePhoneToNotify() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ReserveNotifyActivity::class.java)
            .putExtra("ppid", "100001").putExtra("type", 1)
        val activity = Robolectric.buildActivity(ReserveNotifyActivity::class.java, intent).setup().get()
        activity.findViewById<EditText>(R.id.etContent).setText("13800000001")
        activity.findViewById<android.view.View>(R.id.btnSubmit).performClick()
        // Polls for up to 5000 ms, running the main looper's tasks every 5 ms, until any dialog
        // has been shown.
        val end = System.currentTimeMillis() + 5000
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        val dialog = ShadowDialog.getLatestDialog()
        // A null here means no dialog appeared within the 5 seconds.
        assertNotNull(dialog)
        val texts = ArrayList<String>()
        // Depth-first walk that records the text of each TextView, buttons included, and descends
        // into every child of each ViewGroup.
        fun collect(v: android.view.View) {
            if (v is TextView) texts.add(v.text.toString())
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(dialog.window!!.decorView)
        // The title must match a whole text exactly, while the phone only has to appear inside
        // some text, such as a sentence that contains it.
        assertEquals(true, texts.contains("预约成功"))
        assertEquals(true, texts.any { it.contains("13800000001") })
    }
}
