package com.ch999.lib

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.ch999.lib.helper.permission.PermissionRequester
import com.ch999.lib.tools.fastsend.base.BaseActivity
import com.ch999.lib.tools.function.compass.helper.LocationHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Lifecycle-bound tool helpers: the compass location feed and the fastsend service start. */
@RunWith(RobolectricTestRunner::class)
class LifecycleHelpersTest {
    class SendActivity : BaseActivity() {
        val connections = mutableListOf<Boolean>()
        override fun onConnectionChanged(connected: Boolean) {
            connections += connected
        }
    }

    @Test
    fun compassGetsTheLastKnownFixOnceResumedWithPermission() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).create()
        val activity = controller.get()
        val lm = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 30.5; longitude = 114.3 }
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
        val got = mutableListOf<Location>()
        var asked = 0
        val granted = object : PermissionRequester {
            override fun isGranted() = true
            override fun request() { asked++ }
        }
        LocationHelper(activity, activity, granted, LocationListener { got += it })
        shadowOf(Looper.getMainLooper()).idle()
        controller.start().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(30.5, got.first().latitude, 1e-9)
        assertEquals(0, asked)
    }

    @Test
    fun fastsendScreenStartsItsServiceAndHearsItOnTheUiThread() {
        val activity = Robolectric.buildActivity(SendActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(true), activity.connections)
        assertTrue(activity.isDarkMode().not())
    }
}
