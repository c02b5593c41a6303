/*
 * Drives LivePlayerActivity under Robolectric through its route, BackendStub's room data, and the
 * room's own views and dialogs: entry, following, the lottery, the like timer, coupons, sharing
 * and the paused-room mini player. Each test starts with enterRoom, which opens the route, builds
 * the activity from the started intent, and waits until the name, the follow label and the lottery
 * tips have loaded. Asynchronous answers are awaited with waitFor, which keeps draining the main
 * looper. Views are reached by id, or by their exact text through find. The last built controller
 * is kept in a static field so a test can pause and resume that room.
 */
package com.ch999.live.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ch999.live.R;
import com.scorpio.mylib.Routers.Router;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import backend.BackendStub;

/** The live room against the backend stand-in's anchor 2 (room 880002) and the player stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    @BeforeClass
    public static void startBackend() {
        BackendStub.start();
    }

    /**
     * Polls for up to 5000 ms. Each round runs the queued main-looper tasks, so callbacks posted
     * by responses are delivered, then sleeps 5 ms. The final assert checks the condition once
     * more and reports what if it still fails.
     */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /**
     * Casts the found view, so an id whose view isn't a TextView throws ClassCastException, and a
     * missing id gives a null and a NullPointerException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The view showing exactly this text under root, or null. */
    private static View find(View root, String text) {
        // The search is depth-first in child order, so the first match wins. contentEquals
        // compares characters, so styled text with the same characters matches too.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Set by every enterRoom call and read by the mini-player test to pause and resume that same
     * activity. Because it is static, it holds the last room built in this JVM.
     */
    private static ActivityController<LivePlayerActivity> room;

    /** The room opened by its route, as a link from the home floors gives it. */
    private static LivePlayerActivity enterRoom() throws InterruptedException {
        // Under Robolectric, Router.open starts nothing visible. The started intent is taken from
        // the application's shadow and built into the activity by hand, with whatever extras the
        // route put into it.
        assertTrue(Router.open(RuntimeEnvironment.getApplication(), "livePlayer?staffId=2"));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        room = Robolectric.buildActivity(LivePlayerActivity.class, intent).setup();
        LivePlayerActivity live = room.get();
        // These three checks together mark the room as loaded. The anchor name must show, the
        // follow label must be non-empty (the follow test reads its wording), and the lottery tips
        // must be visible (the lottery test taps them).
        waitFor("room entered", () -> text(live.getWindow().getDecorView(), R.id.tv_name).equals("小九")
                && text(live.getWindow().getDecorView(), R.id.tv_follow).length() > 0
                && live.findViewById(R.id.cl_lottery_tips).getVisibility() == View.VISIBLE);
        return live;
    }

    @Test
    public void enteringARoomShowsTheAnchorAndItsProducts() throws Exception {
        LivePlayerActivity live = enterRoom();
        View root = live.getWindow().getDecorView();
        // The cart count is waited for on its own; the product name and the hidden pause overlay
        // are then read only once.
        waitFor("products", () -> text(root, R.id.tv_live_cart_count).equals("2"));
        assertEquals("旗舰手机 12G+256G", text(root, R.id.tv_product_name));
        assertEquals(View.GONE, live.findViewById(R.id.rl_pause).getVisibility());
        waitFor("viewers", () -> text(root, R.id.tv_viewer_num).endsWith("观看"));
    }

    /** Taps the follow button; unfollowing asks first, and the test confirms. */
    private static void tapFollow(LivePlayerActivity live, boolean followed) {
        live.findViewById(R.id.ll_follow).performClick();
        // followed must describe the state before the tap. Otherwise there is no fresh AlertDialog
        // to confirm, and the latest one may be missing or stale.
        if (followed) {
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
    }

    @Test
    public void followingFlipsTheStateAndUnfollowingFlipsItBack() throws Exception {
        LivePlayerActivity live = enterRoom();
        View root = live.getWindow().getDecorView();
        String before = text(root, R.id.tv_follow);
        // This works from either starting state. The label is read first, and followed decides
        // which way each tap flips and whether a confirmation is needed.
        boolean followed = before.equals("已关注");
        tapFollow(live, followed);
        waitFor("flipped", () -> text(root, R.id.tv_follow).equals(followed ? "关注" : "已关注"));
        // !followed is the state after the first flip, so the second tap confirms exactly when the
        // first one didn't.
        tapFollow(live, !followed);
        waitFor("flipped back", () -> text(root, R.id.tv_follow).equals(before));
    }

    @Test
    public void aLotteryDrawShowsItsResult() throws Exception {
        LivePlayerActivity live = enterRoom();
        live.findViewById(R.id.cl_lottery_tips).performClick();
        // Tapping the tips opens the chance dialog, and its draw button is located by its text.
        Dialog chance = ShadowDialog.getLatestDialog();
        View draw = find(chance.getWindow().getDecorView(), "立即抽奖");
        assertNotNull(draw);
        draw.performClick();
        // The result must appear in a dialog other than chance, so the latest dialog has to change
        // before the text is searched.
        waitFor("result shown", () -> ShadowDialog.getLatestDialog() != chance
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "恭喜中奖：无线耳机一副") != null);
    }

    @Test
    public void aCancelledTouchStopsTheLikeTimer() throws Exception {
        LivePlayerActivity live = enterRoom();
        View like = live.findViewById(R.id.iv_like);
        long down = SystemClock.uptimeMillis();
        // Both events share the same downTime and the coordinates (5, 5), so the view treats them
        // as one gesture that ends in a cancel rather than a lift.
        like.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The press is held for 300 ms so the like timer can add to pendingLikeCount before the
        // cancel; afterCancel > 0 checks that it did.
        Thread.sleep(300);
        like.dispatchTouchEvent(MotionEvent.obtain(down, down + 300, MotionEvent.ACTION_CANCEL, 5, 5, 0));
        Thread.sleep(100);
        int afterCancel = live.pendingLikeCount;
        assertTrue(afterCancel > 0);
        // If the count is unchanged after another 600 ms, the timer stopped on the cancel.
        Thread.sleep(600);
        assertEquals(afterCancel, live.pendingLikeCount);
    }

    @Test
    public void aTappedCouponCopiesItsCodeAndATakenOneShowsTheReplysDialog() throws Exception {
        LivePlayerActivity live = enterRoom();
        waitFor("coupons", () -> live.findViewById(R.id.iv_live_coupon).getVisibility() == View.VISIBLE);
        live.findViewById(R.id.iv_live_coupon).performClick();
        Dialog list = ShadowDialog.getLatestDialog();
        // find needs the whole row in one TextView with exactly this text, including the double
        // spaces.
        String row = "¥100  手表满 1000 减 100  满1000可用  领取";
        waitFor("coupon list", () -> find(list.getWindow().getDecorView(), row) != null);
        // The first tap on the row copies the code to the clipboard. The second tap on the same
        // row gets the already-taken reply, shown in an AlertDialog.
        find(list.getWindow().getDecorView(), row).performClick();
        ClipboardManager clipboard = (ClipboardManager) live.getSystemService(Context.CLIPBOARD_SERVICE);
        // hasPrimaryClip is checked first so getPrimaryClip isn't read while the clipboard is
        // empty.
        waitFor("code copied", () -> clipboard.hasPrimaryClip()
                && "WATCH100".contentEquals(clipboard.getPrimaryClip().getItemAt(0).getText()));
        find(list.getWindow().getDecorView(), row).performClick();
        waitFor("reply dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "您已领取过该优惠券") != null);
    }

    @Test
    public void theSnapshotIsSharedThroughTheAppsFileProvider() throws Exception {
        LivePlayerActivity live = enterRoom();
        live.findViewById(R.id.iv_share).performClick();
        waitFor("share sheet started", () -> shadowOf(live).peekNextStartedActivity() != null);
        // The share tap starts MyShareActivity. It is built from that started intent so its own
        // button can be pressed.
        Activity sheet = Robolectric.buildActivity(com.ch999.jiujibase.view.MyShareActivity.class, shadowOf(live).getNextStartedActivity()).setup().get();
        // FileProvider keeps an authority's roots from the first test in this JVM that used it, while
        // each test has its own app dirs: they are dropped before and after this one
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // setAccessible opens the private static field, and get(null) reads it without an
        // instance.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // The finally block clears the roots even if the click throws, so later tests never meet
        // this test's directories.
        try {
            find(sheet.getWindow().getDecorView(), "分享给好友").performClick();
        } finally {
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        }
        // The send intent is read from EXTRA_INTENT of what the sheet started. A content scheme
        // plus the read-grant flag lets the receiver open the snapshot through the provider
        // instead of a file path.
        Intent send = shadowOf(sheet).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        android.net.Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void thePausedRoomsMiniPlayerShowsOverTheNextScreenUntilTheRoomResumes() throws Exception {
        LivePlayerActivity live = enterRoom();
        // The room is paused and then another activity is set up; the mini player is looked up by
        // its tag on that new activity's decor view.
        room.pause();
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        assertNotNull(next.getWindow().getDecorView().findViewWithTag("LiveFloatPlayerView"));
        // Resuming the room must remove the mini player from the other screen and must not put it
        // on the room's own window.
        room.resume();
        assertNull(next.getWindow().getDecorView().findViewWithTag("LiveFloatPlayerView"));
        assertNull(live.getWindow().getDecorView().findViewWithTag("LiveFloatPlayerView"));
    }
}
