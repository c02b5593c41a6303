package com.ch999.lib

import android.app.Activity
import com.ch999.lib.log.viewer.LogViewerActivity
import lannovel.LogFacade
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The log facade writes to its file; the jiujilogview link opens the viewer filtered by tag. */
@RunWith(RobolectricTestRunner::class)
class LogFacadeTest {
    @Test
    fun logsGoToTheFileAndTheViewerLinkShowsThemFiltered() {
        val app = RuntimeEnvironment.getApplication()
        LogFacade.setConfig(LogFacade.getConfigBuilder(app).build())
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
        assertTrue(LogFacade.handleUrl(from, "https://jiujilogview/?filter=Cart"))
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(LogViewerActivity::class.java.name, intent.component!!.className)
        val viewer = Robolectric.buildActivity(LogViewerActivity::class.java, intent).setup().get()
        val shown = viewer.contentView.text.toString()
        assertTrue(shown.contains("added ppid 1001"))
        assertFalse(shown.contains("slow floor"))
    }
}
