/*
 * Runs MainActivity end to end under Robolectric against a backend that BackendStub starts once
 * for the class. Each test opens the screen through launch(), which records the controller and
 * then pumps the main looper with settle() until the splash ad has passed. After each test,
 * destroyScreens tears every recorded screen down, signs the user out and refreshes the GPS state.
 * shown() picks the visible tab fragment out of R.id.content. The tests check tab routing, intent
 * extras, IM unread counts, back handling, sign-in gates, the member-code shortcut and the demo
 * video overlay.
 */
package ch999.app.UI.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import ch999.app.UI.PririlixApplication;
import ch999.app.UI.R;

import com.beetle.bauhinia.db.model.ConversationDB;
import com.beetle.im.IMMessage;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.user.helper.GpsInvalidStateManager;
import com.ch999.cart.view.CartInfoFragment;
import com.ch999.home.view.HomeFragment;
import com.ch999.product.view.fragment.ProductCategoryFragment;
import com.ch999.user.view.NewUserCenterFragment;
import com.ch999.user.LoginActivity;
import com.ch999.user.view.fragment.MemberCenterFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.BackendStub;
import store.SharedStore;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startBackend() {
        // Started before any test, so sign-in, member code and page loads reach a server; it is
        // not stopped in this class.
        BackendStub.start();
    }

    /** Launched screens, destroyed after each test so their IM and bus observers go away. */
    private final List<ActivityController<MainActivity>> launched = new ArrayList<>();

    @After
    public void destroyScreens() {
        for (ActivityController<MainActivity> c : launched) {
            // Controllers come out of setup() resumed, so each one is walked back down through
            // pause, stop and destroy in lifecycle order.
            c.pause().stop().destroy();
        }
        // the sign-in store outlives the test's application
        BaseInfo.getInstance(RuntimeEnvironment.getApplication()).logout();
        // Runs after logout, so the state it updates is computed with no user signed in.
        GpsInvalidStateManager.updateState();
    }

    private MainActivity launch(Intent intent) throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent);
        launched.add(controller);
        MainActivity activity = controller.setup().get();
        // Six seconds of settling: the splash test shows the ad still up at 1 s and gone by 6 s,
        // so a shorter wait would check a screen still hidden behind it.
        settle(6000);
        return activity;
    }

    private static void settle(long millis) throws InterruptedException {
        // Each round sleeps 20 ms of real time so background threads can deliver, then advances
        // the main looper by 100 ms of virtual time. millis therefore counts virtual time: 6000
        // means 60 rounds and about 1.2 s of real sleep.
        for (long waited = 0; waited < millis; waited += 100) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    private static Fragment shown(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // the tab fragments sit in R.id.content (helpers such as the permission request add their own)
            if (f.isAdded() && !f.isHidden() && f.getId() == R.id.content) {
                return f;
            }
        }
        // Gives null when no tab fragment is showing, which makes the instanceof checks fail
        // instead of throw.
        return null;
    }

    @Test
    public void startsThroughTheLauncherIntoTheHomeTab() throws Exception {
        // Confirms that the manifest's application class is in use, so the app's own start-up has
        // run.
        assertTrue(RuntimeEnvironment.getApplication() instanceof PririlixApplication);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = launch(launch);
        assertTrue(shown(activity) instanceof HomeFragment);
        // The bottom tab bar is visible once home shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.radiogroup).getVisibility());
    }

    @Test
    public void splashShowsTheStandInsAdThenHome() throws Exception {
        // Built without launch() so the looper can be settled in two steps and the splash checked
        // between them.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        launched.add(controller);
        MainActivity activity = controller.setup().get();
        settle(1000);
        // At 1 s the ad image is up and the main content is invisible behind it.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_adv).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.main_content).getVisibility());
        // 5 s more brings the total to 6 s, by which time the ad is gone and the content shows.
        settle(5000);
        assertEquals(View.GONE, activity.findViewById(R.id.img_adv).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_content).getVisibility());
    }

    @Test
    public void eachTabOpensItsFragment() throws Exception {
        // the member centre asks a shopper to sign in first
        BaseInfo.getInstance(RuntimeEnvironment.getApplication()).login("10001", "token-13800000001", "ticket");
        MainActivity activity = launch(new Intent());
        Class<?>[] expected = {HomeFragment.class, ProductCategoryFragment.class, MemberCenterFragment.class,
                CartInfoFragment.class, NewUserCenterFragment.class};
        int[] tabs = {R.id.ll_tab_1, R.id.ll_tab_2, R.id.ll_tab_3, R.id.ll_tab_4, R.id.ll_tab_5};
        // Tabs are clicked from last to first, so every click changes the tab, including home at
        // the end, which launch had already shown.
        for (int i = tabs.length - 1; i >= 0; i--) {
            activity.findViewById(tabs[i]).performClick();
            settle(300);
            // The expected class name is the failure message.
            assertTrue(expected[i].getSimpleName(), expected[i].isInstance(shown(activity)));
        }
    }

    @Test
    public void intentWithIndexOpensThatTab() throws Exception {
        // index 3 selects the fourth tab, the cart, counting from 0 as in the tabs array of the
        // previous test.
        MainActivity activity = launch(new Intent().putExtra("index", 3));
        assertTrue(shown(activity) instanceof CartInfoFragment);
    }

    @Test
    public void newImMessageRaisesTheUnreadCount() throws Exception {
        MainActivity activity = launch(new Intent());
        // The count is read first because the shared store keeps it across tests.
        int before = SharedStore.getInt("UnReadMsgCount");
        IMMessage message = new IMMessage();
        message.sender = 20001;
        message.receiver = 10001;
        message.content = "{\"text\":\"你好\"}";
        activity.onPeerMessage(message, false);
        // One peer message raises the unread count by exactly one.
        assertEquals(before + 1, SharedStore.getInt("UnReadMsgCount"));
        // the IM stand-in's conversations live for the whole run: this one is read again
        ConversationDB.getInstance().setNewCount(ConversationDB.getInstance().getConversation(20001, 1).rowid, 0);
    }

    @Test
    public void backFromATabGoesHome() throws Exception {
        MainActivity activity = launch(new Intent());
        activity.findViewById(R.id.ll_tab_2).performClick();
        settle(300);
        // Back goes through onKeyDown; from a tab other than home it switches to home and leaves
        // the activity running.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle(300);
        assertTrue(shown(activity) instanceof HomeFragment);
        assertFalse(activity.isFinishing());
    }

    /** Signs in with the seed user's password on the sign-in screen the intent opens; the screen, finished. */
    private LoginActivity signIn(Intent loginIntent) throws InterruptedException {
        // The intent must target LoginActivity, and the phone and password typed below are the
        // seed user's that the backend accepts.
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("abc12345");
        login.findViewById(R.id.btn_login).performClick();
        // Polls up to 50 rounds of 100 ms virtual time, 5 s in all, for the sign-in screen to
        // finish once the backend answers.
        for (int i = 0; i < 50 && !login.isFinishing(); i++) {
            settle(100);
        }
        assertTrue(login.isFinishing());
        return login;
    }

    @Test
    public void memberCentreShowsAfterSigningInAtItsGate() throws Exception {
        MainActivity activity = launch(new Intent());
        activity.findViewById(R.id.ll_tab_3).performClick();
        settle(300);
        // With nobody signed in, the member tab starts sign-in for a result instead of switching
        // tabs.
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        signIn(asked.intent);
        // Delivering RESULT_OK back to the main activity is what makes it show the member centre.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, null);
        settle(300);
        assertTrue(shown(activity) instanceof MemberCenterFragment);
    }

    @Test
    public void homeLoginStripOpensSignInAndHidesOnceSignedIn() throws Exception {
        MainActivity activity = launch(new Intent());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_home_showlogin).getVisibility());
        activity.findViewById(R.id.btn_home_login).performClick();
        // The home login button starts sign-in with a plain start, so its intent is read from the
        // application's started-activity queue.
        signIn(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        settle(300);
        // Once signed in, the strip becomes INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.rl_home_showlogin).getVisibility());
    }

    @Test
    public void memberCodeShortcutOnAColdStartShowsTheCodeTheBackendHandsOut() throws Exception {
        BaseInfo.getInstance(RuntimeEnvironment.getApplication()).login("10001", "token-13800000001", "ticket");
        // The shortcut extra on a cold start opens the user-centre tab and shows the member code
        // in a dialog.
        MainActivity activity = launch(new Intent().putExtra("shortcut", "shortcut"));
        assertTrue(shown(activity) instanceof NewUserCenterFragment);
        String code = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // The message is the user id 10001 followed by eight digits, then a line saying the code
        // is valid for 60 seconds.
        assertTrue(code, code.matches("10001\\d{8}\n60 秒内有效"));
    }

    @Test
    public void selectPhoneVideoPlaysOverTheScreenUntilATouch() throws Exception {
        // No checkConfigTime is given, so only the overlay and its removal are checked, not its
        // return.
        MainActivity activity = launch(new Intent().putExtra("playUrl", "https://video.shop.example/demo.mp4").putExtra("dpId", "KM01"));
        // The video sits somewhere under the decor view, so videoOf walks the whole view tree.
        assertTrue(videoOf(activity.getWindow().getDecorView()) != null);
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // After a touch dispatched to the activity, no VideoView is left in the tree.
        assertNull(videoOf(activity.getWindow().getDecorView()));
    }

    /**
     * Depth-first search that returns the first VideoView it meets, or null when the tree has
     * none.
     */
    private static VideoView videoOf(View v) {
        if (v instanceof VideoView) return (VideoView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                VideoView found = videoOf(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void cityNameSentBeforeTheHomeViewExistsIsLeftToItsResume() {
        // Passes if setCityName returns without throwing on a fragment that was never attached and
        // has no view.
        new HomeFragment().setCityName("昆明", "");
    }
}
