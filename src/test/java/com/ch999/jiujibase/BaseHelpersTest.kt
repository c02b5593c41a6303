/*
 * Robolectric tests for shared base helpers: how LoadMoreHelper counts browsed items and its
 * statistics event, the permission request flows, results from LocationManager2, picture and video
 * picking through AppConfigUtils, fast-tap filtering in PririlixBaseActivity, the update check and
 * raw request calls, and a Markdown table parser plugin. The tests drive each helper directly on a
 * bare activity or context and capture its callback results in an AtomicReference or a list, which
 * is checked after the call. feed() supplies a laid-out RecyclerView of fixed-height rows, so the
 * visible positions are known before and after scrolling.
 */
package com.ch999.jiujibase

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.ClipData
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import backend.BackendStub
import com.alibaba.fastjson.JSONObject
import com.ch999.baseres.permission.PermissionHelper as RequestHelper
import com.ch999.baseres.permission.PermissionInfo
import com.ch999.baseres.permission.PermissionManager
import com.ch999.jiujibase.RxTools.location.LocationCallback
import com.ch999.jiujibase.RxTools.location.LocationManager2
import com.ch999.jiujibase.data.BaseInfo
import com.ch999.jiujibase.helper.LoadMoreHelper
import com.ch999.jiujibase.helper.PermissionHelper
import com.ch999.jiujibase.util.AppConfigUtils
import com.luck.picture.lib.entity.LocalMedia
import picker.OnPickResultListener
import com.ch999.jiujibase.view.PririlixBaseActivity
import com.ch999.lib.statistics.StatisticsApi
import com.google.gson.reflect.TypeToken
import com.scorpio.baselib.http.HttpClientTest
import com.scorpio.mylib.utils.GpsLocation
import config.ApiUrls
import http.HttpDataSource
import http.ResultCallback
import http.createRequest
import kotlinx.coroutines.runBlocking
import okhttp3.Call
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.atomic.AtomicReference

/** The shared base jobs the areas stand on, through their own calls. */
@RunWith(RobolectricTestRunner::class)
class BaseHelpersTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendStub.start()
        }

        /**
         * Coarse first, then fine; the grant-result arrays passed to onRequestPermissionsResult
         * follow this same order.
         */
        private val LOCATION = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    private val context: Context = RuntimeEnvironment.getApplication()

    private fun feed(activity: Activity, items: Int): RecyclerView {
        // Builds a list of `items` empty rows, each 100 px tall, and lays it out at 500x450, so
        // rows 0 to 4 are in view (row 4 only in part) before any scroll.
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(parent.context).apply { layoutParams = ViewGroup.LayoutParams(-1, 100) }) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
            override fun getItemCount() = items
        }
        activity.setContentView(list)
        list.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(450, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 500, 450)
        return list
    }

    @Test
    fun loadMoreHelperReportsTheFeedItemsBrowsedPastTheHeaders() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = feed(activity, 30)
        // Header count 2 and no predicate; the 30 given to LoadMoreParams is what the event later
        // carries as listSize.
        val helper = LoadMoreHelper(list, null, 2, "ordwfs-test", null) { LoadMoreHelper.LoadMoreParams(30, 1, false) }
        helper.onScrolled()
        // items 0..4 are in view; 0 and 1 are headers
        assertEquals(3, helper.browsedCount)
        // Scrolling 1700 px moves the top to row 17, so the last visible row becomes row 21, and
        // 21 + 1 − 2 headers gives 20; the earlier count was 4 + 1 − 2 = 3.
        list.scrollBy(0, 1700)
        helper.onScrolled()
        // Calling stop() twice must still log exactly one event, whose label is the browsed count.
        helper.stop()
        helper.stop()
        val events = StatisticsApi.eventsNamed("ordwfs-test")
        assertEquals(1, events.size)
        assertEquals(helper.browsedCount.toString(), events[0].label)
        assertEquals(20, helper.browsedCount)
        assertEquals(30, events[0].params!!["listSize"])
    }

    @Test
    fun feedItemsAreToldApartByThePredicateWhenNoHeaderCountIsGiven() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = feed(activity, 30)
        // With no header count, feed rows are the ones the predicate accepts; of the visible rows
        // 0 to 4, only 3 and 4 pass `it >= 3`, which gives 2.
        val helper = LoadMoreHelper(list, null, null, "homewfs-test", { it >= 3 }) { LoadMoreHelper.LoadMoreParams(29, 2, false) }
        helper.onScrolled()
        assertEquals(2, helper.browsedCount)
    }

    @Test
    fun permissionManagerAnswersWithTheUsersChoice() {
        // Request code 4099 is mapped to the two location permissions, so request(4099) asks for
        // them.
        RequestHelper.setPermissionInfoMap(linkedMapOf(4099 to PermissionInfo(LOCATION.toList(), "", "")))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val answers = mutableListOf<Boolean>()
        PermissionManager(activity).request(4099) { answers.add(it) }
        // The request adds a single fragment that does the asking, and the test hands it the
        // results directly.
        val asking = activity.supportFragmentManager.fragments.single()
        // One grant and one denial must answer false; after both permissions are granted on the
        // application, a new request answers true, which gives the list order [false, true].
        asking.onRequestPermissionsResult(1, LOCATION, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED))
        shadowOf(activity.application).grantPermissions(*LOCATION)
        PermissionManager(activity).request(4099) { answers.add(it) }
        assertEquals(listOf(false, true), answers)
    }

    @Test
    fun refusedLocationPermissionWithoutTheOfferEndsNotGrantedCancel() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "screen").commitNow()
        val result = AtomicReference<Any>()
        // With both location permissions denied, the callback must receive granted false and state
        // NOT_GRANTED_CANCEL.
        PermissionHelper.requestPermission(fragment, "order_state", false) { granted, _, state -> result.set(listOf(granted, state)) }
        // The asking fragment is the one that is not the screen fragment added above.
        val asking = activity.supportFragmentManager.fragments.first { it !== fragment }
        asking.onRequestPermissionsResult(1, LOCATION, intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
        assertEquals(listOf(false, PermissionHelper.PermissionState.NOT_GRANTED_CANCEL), result.get())
    }

    private fun locate(activity: Activity): Any? {
        val result = AtomicReference<Any>()
        // Returns whatever the callback has set by the time subscribe returns, so only an answer
        // delivered during the call is seen, and null means no answer yet.
        LocationManager2.getInstance().startLocation(activity, false).subscribe(object : LocationCallback() {
            override fun onSuccess(location: GpsLocation) = result.set(location)
            override fun onError(e: Throwable) = result.set(e)
        })
        return result.get()
    }

    @Test
    fun aFixReachesTheLocationCallbackAndIsKept() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        shadowOf(activity.application).grantPermissions(*LOCATION)
        val shadow = shadowOf(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        shadow.setLocationEnabled(true)
        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // A last known GPS position at 25.03, 102.7, stamped with the current time.
        shadow.setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 25.03
            longitude = 102.7
            time = System.currentTimeMillis()
        })
        val location = locate(activity) as GpsLocation
        assertEquals(0, location.errorCode)
        assertEquals(25.03, location.latitude, 1e-9)
        // The kept position is stored as longitude then latitude, as in "102.7,25.03".
        assertEquals("102.7,25.03", BaseInfo.getInstance(context).info.lngLatStr)
        assertTrue(LocationManager2.isLocationEnabled(context))
    }

    @Test
    fun locationServiceOffDeliversErrorCodeMinusOneAndNoPermissionAnError() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Without granted permissions the error path receives a SecurityException; once they are
        // granted but location is turned off, the success path receives errorCode -1.
        assertTrue(locate(activity) is SecurityException)
        shadowOf(activity.application).grantPermissions(*LOCATION)
        shadowOf(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLocationEnabled(false)
        assertEquals(-1, (locate(activity) as GpsLocation).errorCode)
    }

    class TapHost : PririlixBaseActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate, so it is in place while the base activity
            // sets itself up.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    @Test
    fun pickedPicturesComeBackToTheListenerUpToTheLimit() {
        val activity = Robolectric.buildActivity(TapHost::class.java).setup().get()
        val picked = AtomicReference<Any>()
        AppConfigUtils.pickPicture(activity, null, 2, object : OnPickResultListener<LocalMedia> {
            override fun onResult(result: List<LocalMedia>) = picked.set(result)
            override fun onCancel() = picked.set("cancel")
        })
        val asked = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.action)
        assertEquals("image/*", asked.intent.type)
        val uris = listOf("a", "b", "c").map { Uri.parse("content://picker.test/images/$it") }
        val answer = Intent().apply {
            // Three URIs come back in the ClipData, but the limit of 2 given to pickPicture keeps
            // only the first two, which are read back through v().
            clipData = ClipData.newRawUri("", uris[0]).apply { addItem(ClipData.Item(uris[1])); addItem(ClipData.Item(uris[2])) }
        }
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, answer)
        assertEquals(uris.take(2), (picked.get() as List<*>).map { (it as LocalMedia).v() })

        AppConfigUtils.pickVideo(activity, null, 30, 1, object : OnPickResultListener<LocalMedia> {
            override fun onResult(result: List<LocalMedia>) = picked.set(result)
            override fun onCancel() = picked.set("cancel")
        })
        // A canceled result with no data must end in onCancel for the video picker.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertEquals("cancel", picked.get())
    }

    @Test
    fun aSecondTapTooSoonIsDroppedUnlessTheScreenTurnsThatOff() {
        val activity = Robolectric.buildActivity(TapHost::class.java).setup().get()
        var downs = 0
        activity.setContentView(View(activity).apply {
            // downs counts only the ACTION_DOWN events that reach the content view, and the
            // listener consumes every event.
            setOnTouchListener { _, e -> if (e.action == MotionEvent.ACTION_DOWN) downs++; true }
        })
        // Idling first runs any work left over from setup before the taps are timed.
        shadowOf(Looper.getMainLooper()).idle()
        fun tap() {
            // Each tap is a down and an up 20 ms apart at the same point, timed with uptimeMillis,
            // which idleFor on the paused main looper moves forward.
            val t = SystemClock.uptimeMillis()
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10f, 10f, 0))
        }
        tap()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // A second tap 100 ms after the first must be dropped, a tap after 600 more ms must get
        // through, and with setbInterceptFastClick(false) an immediate tap must get through as
        // well.
        tap()
        assertEquals(1, downs)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        tap()
        assertEquals(2, downs)
        activity.setbInterceptFastClick(false)
        tap()
        assertEquals(3, downs)
    }

    @Test
    fun upgradeCheckComesBackThroughTheHttpPackage() {
        val result = AtomicReference<Any>()
        HttpDataSource().fetchUpdate(context, "ch999-app", object : ResultCallback<JSONObject>(context) {
            override fun onSucc(data: JSONObject?, extraData: String?, extraMsg: String?, id: Int) = result.set(data)
            override fun onError(call: Call?, e: Exception, id: Int) = result.set(e)
        })
        // fetchUpdate answers through its callback, so the test waits on the reference before
        // reading versionName.
        HttpClientTest.await(result)
        assertEquals("1.10.0", (result.get() as JSONObject).getString("versionName"))
    }

    @Test
    fun rawRequestReadsTheWholeAnswer() {
        val type = object : TypeToken<Map<String, Any>>() {}.type
        // runBlocking waits for the suspending execute(), and getOrThrow turns a failed Result
        // into an exception, so the test fails at this point.
        val answer = runBlocking {
            createRequest<Map<String, Any>>(type, ApiUrls.baseUrl() + "app/upgrade/auditMode/v1")
                .header("user-agent", "test")
                .param("appId", "ch999-app")
                .execute()
        }.getOrThrow()
        // Numbers in the untyped map come back as Double, hence 0.0 for the code.
        assertEquals(0.0, answer["code"])
        assertEquals(true, (answer["data"] as Map<*, *>)["auditStatus"])
        // A path that does not exist must give a failed Result rather than throw.
        val missing = runBlocking { createRequest<Map<String, Any>>(type, ApiUrls.getHost() + "/no/such/page").execute() }
        assertTrue(missing.isFailure)
    }

    @Test
    fun aMarkdownTableUnderALeadOfSeveralLinesIsFound() {
        // The table plugin only configures the commonmark parser here; nothing is rendered.
        val parser = org.commonmark.parser.Parser.builder()
            .also { app.table.MarkwonTablePlugin.create().configureParser(it) }.build()
        // Two lead lines, then a header row, a separator and one body row: the lead must stay a
        // paragraph, and the table must be the next block rather than being absorbed into that
        // paragraph.
        val doc = parser.parse("Intro\nmore\n| a | b |\n| - | - |\n| 1 | 2 |\n")
        assertTrue(doc.firstChild is org.commonmark.node.Paragraph)
        assertTrue(doc.firstChild.next is org.commonmark.ext.gfm.tables.TableBlock)
    }
}
