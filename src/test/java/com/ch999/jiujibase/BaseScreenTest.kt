/*
 * Robolectric tests run a small activity subclass and the shared screen helpers through real
 * lifecycle steps. They cover foreground tracking, login state and the sign-in prompt's result,
 * permission requests answered through a fragment, toolbar taps with a confirm dialog, and the
 * slide check opened through the "safeVerify" route. Each test builds its own activity with
 * buildActivity(...).setup(), which runs create, start and resume. The test then pumps the main
 * looper wherever an answer is posted rather than delivered at once. The private seekBar helper
 * finds the slider inside a dialog's view tree, so the tests can drive the slide check without
 * touch events.
 */
package com.ch999.jiujibase

import android.os.Bundle
import android.widget.LinearLayout
import org.robolectric.RuntimeEnvironment
import com.ch999.jiujibase.data.BaseInfo
import com.ch999.jiujibase.helper.DeviceUtil
import com.ch999.jiujibase.helper.LoginHelper
import com.ch999.jiujibase.util.AppConfigUtils
import com.ch999.jiujibase.view.PririlixBaseActivity
import com.ch999.jiujibase.view.RoundButton
import com.ch999.jiujibase.view.RoundDrawable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import android.widget.TextView
import com.ch999.View.MDToolbar
import com.ch999.commonUI.ToastUtil
import com.ch999.baseres.permission.PermissionHelper
import com.ch999.baseres.permission.PermissionInfo
import android.Manifest
import android.content.pm.PackageManager
import org.robolectric.Shadows.shadowOf
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The configured application class makes RuntimeEnvironment.getApplication() a
 * PririlixBaseApplication, which the cast in loginStateGatesTheMemberTab relies on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PririlixBaseApplication::class)
class BaseScreenTest {

    /**
     * A minimal screen on the base activity: onCreate builds its views first and then calls setUp,
     * so button is already assigned when the base class's setUp runs.
     */
    class SampleActivity : PririlixBaseActivity() {
        lateinit var button: RoundButton
        /**
         * Exposes the base class's context property so a test can check that it is the activity
         * itself.
         */
        fun ctx() = context

        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme has to be set before super.onCreate, because AppCompat rejects a window
            // built without an AppCompat theme.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
            findViewById()
            setUp()
        }

        /**
         * This overrides the base class's no-argument hook, not View.findViewById; the button is
         * made in code and wrapped in a LinearLayout that becomes the content view.
         */
        override fun findViewById() {
            button = RoundButton(context)
            setContentView(LinearLayout(context).apply { addView(button) })
        }
    }

    @Test
    fun baseActivityStartsWithItsContextAndForegroundState() {
        // setup() drives the activity to resumed, so the foreground flag has been raised by the
        // time of the checks below.
        val controller = Robolectric.buildActivity(SampleActivity::class.java).setup()
        val activity = controller.get()
        assertSame(activity, activity.ctx())
        // The background check passes only because the RoundButton constructor installs a
        // RoundDrawable without any extra call.
        assertTrue(activity.button.background is RoundDrawable)
        assertTrue(PririlixBaseApplication.isForeground())
        assertSame(RuntimeEnvironment.getApplication(), PririlixBaseApplication.appContext)
        // Only after pause and then stop does the application report that it is no longer in the
        // foreground.
        controller.pause().stop()
        assertFalse(PririlixBaseApplication.isForeground())
    }

    @Test
    fun loginStateGatesTheMemberTab() {
        val app = RuntimeEnvironment.getApplication() as PririlixBaseApplication
        val info = BaseInfo.getInstance(app)
        // Logging out first makes the checks below start from the signed-out state, whatever
        // earlier tests left behind.
        info.logout()
        assertFalse(AppConfigUtils.isLogin(app))
        // While signed out, needLogin answers true for 2 and false for 0, so only some argument
        // values are gated.
        assertTrue(DeviceUtil.needLogin(app, 2))
        assertFalse(DeviceUtil.needLogin(app, 0))
        var answer: Boolean? = null
        val activity = Robolectric.buildActivity(SampleActivity::class.java).setup().get()
        // While signed out, checkLogin does not answer at once; it opens the sign-in screen for a
        // result and holds the callback until that result comes back.
        LoginHelper(activity).checkLogin { answer = it }
        // the sign-in screen, opened for its result, is left without signing in
        val asked = org.robolectric.Shadows.shadowOf(activity).nextStartedActivityForResult
        // Handing RESULT_CANCELED back to the activity is what makes the held callback answer
        // false.
        org.robolectric.Shadows.shadowOf(activity).receiveResult(asked.intent, android.app.Activity.RESULT_CANCELED, null)
        assertEquals(false, answer)

        info.login("42", "token-42", "ticket")
        assertTrue(AppConfigUtils.isLogin(app))
        assertEquals("42", info.info.userId)
        // checkLogin returns an observable; toBlocking().first() waits for its first value, which
        // must be true once a user id is stored.
        assertEquals(true, info.checkLogin().toBlocking().first())
        assertFalse(DeviceUtil.needLogin(app, 2))
        // When already signed in, no screen is started and the callback answers true before
        // checkLogin returns.
        LoginHelper(activity).checkLogin { answer = it }
        assertEquals(true, answer)

        info.saveUUID()
        val uuid = info.info.uuid
        assertNotNull(uuid)
        // A second saveUUID keeps the first value, and logging out afterwards leaves it untouched
        // too.
        info.saveUUID()
        assertEquals(uuid, info.info.uuid)
        AppConfigUtils.logout(app)
        assertFalse(AppConfigUtils.isLogin(app))
        assertEquals(uuid, info.info.uuid)
    }

    @Test
    fun permissionRequestAnswersWithTheUsersChoice() {
        val activity = Robolectric.buildActivity(SampleActivity::class.java).setup().get()
        // The map ties request code 4115 to the camera permission and its two labels; request
        // looks the code up here.
        PermissionHelper.setPermissionInfoMap(linkedMapOf(4115 to PermissionInfo(listOf(Manifest.permission.CAMERA), "相机", "拍照")))
        var answer: Boolean? = null
        // The answer is not given at once: request adds a RequestFragment to the activity, and the
        // callback waits for that fragment's result.
        PermissionHelper(activity).request(4115) { answer = it }
        assertEquals(null, answer)
        // single() fails if request added no fragment or more than one.
        val asking = activity.supportFragmentManager.fragments.single() as PermissionHelper.RequestFragment
        // Simulates the system's reply for the request; a denied camera permission turns into a
        // false answer.
        asking.onRequestPermissionsResult(1, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(false, answer)
        // After the permission is granted in the shadow application, requestPermission answers
        // before returning, with an empty denied list.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        PermissionHelper(activity).requestPermission(4115) { granted, denied -> answer = granted && denied.isEmpty() }
        assertEquals(true, answer)
    }

    @Test
    fun titleBarReportsSideTapsAndConfirmDialogShows() {
        val activity = Robolectric.buildActivity(SampleActivity::class.java).setup().get()
        val toolbar = MDToolbar(activity)
        val taps = mutableListOf<String>()
        toolbar.setOnMenuClickListener(object : MDToolbar.MenuClickListener {
            override fun onLeftClick() { taps.add("left") }
            override fun onRightClick() { taps.add("right") }
        })
        toolbar.setMainTitle("意见反馈")
        // The title is looked up by the id from the ch999.app.UI resources, where the toolbar's
        // layout lives.
        assertEquals("意见反馈", toolbar.findViewById<TextView>(ch999.app.UI.R.id.title).text.toString())
        (toolbar.rightTitleView.parent as android.view.View).performClick()
        (toolbar.getChildAt(0)).performClick()
        // The right tap is delivered through the right title's parent view, and the left tap
        // through the toolbar's first child.
        assertEquals(listOf("right", "left"), taps)
        var confirmed = false
        val dialog = ToastUtil.showConfirmDialog(activity, "温馨提示", "登录成功", "确定", false) { _, _ -> confirmed = true }
        assertTrue(dialog.isShowing)
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // The dialog posts its button click to the main looper, so the looper must run before
        // confirmed can change.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(confirmed)
    }

    @Test
    fun theAccountCheckOfA1003ReplyPassesWithAFullSlideOrClosesCancelled() {
        // A plain activity serves as the caller that the router starts the check screen from.
        val from = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // the route ActivityJsonCallback opens for code 1003
        val open = {
            com.scorpio.mylib.Routers.Router.RouterBuilder().setPath("safeVerify").setContext(from).go()
            Robolectric.buildActivity(com.ch999.jiujibase.view.SafeVerifyActivity::class.java,
                shadowOf(from).nextStartedActivity).setup().get()
        }
        // Each call of open starts a fresh check screen from the intent the router sent.
        val cancelled = open()
        // Backing out of the slide dialog finishes the screen with RESULT_CANCELED.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().onBackPressed()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(cancelled.isFinishing)
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(cancelled).resultCode)

        val screen = open()
        val slider = seekBar(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView)!!
        slider.progress = 60
        // Stopping at 60 leaves the screen open; only a release at 100 finishes it with RESULT_OK.
        shadowOf(slider).onSeekBarChangeListener.onStopTrackingTouch(slider)
        assertFalse(screen.isFinishing)
        slider.progress = 100
        shadowOf(slider).onSeekBarChangeListener.onStopTrackingTouch(slider)
        assertTrue(screen.isFinishing)
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun theAccountCheckRecreatedWhileShowingStillPassesWithAFullSlide() {
        val from = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        com.scorpio.mylib.Routers.Router.RouterBuilder().setPath("safeVerify").setContext(from).go()
        val controller = Robolectric.buildActivity(com.ch999.jiujibase.view.SafeVerifyActivity::class.java,
            shadowOf(from).nextStartedActivity).setup()
        // turned (recreated) while the slide check shows: the restored check is the one slid
        controller.recreate()
        // The recreated activity shows its dialog again only after the main looper runs.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val slider = seekBar(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView)!!
        slider.progress = 100
        shadowOf(slider).onSeekBarChangeListener.onStopTrackingTouch(slider)
        // After recreate, controller.get() returns the new instance, so the result is read from
        // the screen that was restored.
        assertTrue(controller.get().isFinishing)
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(controller.get()).resultCode)
    }

    /**
     * Depth-first search that returns the first SeekBar in tree order, or null when the tree holds
     * none.
     */
    private fun seekBar(v: android.view.View): android.widget.SeekBar? = when (v) {
        is android.widget.SeekBar -> v
        is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { seekBar(v.getChildAt(it)) }
        else -> null
    }
}
