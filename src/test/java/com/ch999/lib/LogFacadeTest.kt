package com.ch999.lib

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import backend.BackendStub
import com.ch999.jiujibase.helper.log.LogReporter
import com.ch999.jiujibase.util.LinkOpener
import com.ch999.lib.log.viewer.LogViewerActivity
import lannovel.LogFacade
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The log the app configures: written to its file, shown by the jiujilogview link, uploaded by the log report. */
@RunWith(RobolectricTestRunner::class)
class LogFacadeTest {
    @Test
    fun logsGoToTheFileAndTheViewerLinkShowsThemFiltered() {
        // the app's start configures the log
        LogFacade.clear()
        LogFacade.debugTagged("Cart", "added ppid 1001")
        LogFacade.warn("Home", "slow floor")
        LogFacade.logTagged("Cart", "{\"count\":2}")
        val content = LogFacade.getLogContent()
        assertTrue(content.contains("D/Cart: added ppid 1001"))
        assertTrue(content.contains("W/Home: slow floor"))
        assertTrue(content.contains("\"count\": 2"))

        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertFalse(LogFacade.handleUrl(from, "https://m.shop.example/x"))
        LinkOpener.open(from, "https://jiujilogview/?filter=Cart")
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(LogViewerActivity::class.java.name, intent.component!!.className)
        val viewer = Robolectric.buildActivity(LogViewerActivity::class.java, intent).setup().get()
        val shown = viewer.contentView.text.toString()
        assertTrue(shown.contains("added ppid 1001"))
        assertFalse(shown.contains("slow floor"))
    }

    @Test
    fun theLogReportUploadsTheLogFiles() {
        BackendStub.start()
        LogFacade.debugTagged("Cart", "report me")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val loading = Dialog(activity)
        LogReporter.uploadLog(activity, loading)
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline && ShadowDialog.getLatestDialog() === loading) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val result = ShadowDialog.getLatestDialog().findViewById<android.widget.TextView>(com.ch999.lib.view.dialog.common.R.id.tvDialogTitle)
        assertEquals("上传成功", result.text.toString())
    }
}
