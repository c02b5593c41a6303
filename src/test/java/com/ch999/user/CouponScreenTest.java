/*
 * Robolectric tests that sign a user in, open MyCouponListActivity from the intent the Router
 * resolves for the coupon URL, and wait for the screen to fill from BackendStub, which is started
 * once for the class. waitFor drives the main looper until a condition holds or five seconds pass.
 * shows and find walk the view tree for visible text. LoginScreenTest reuses waitFor and shows.
 * The tests cover listing coupons per tab, adding a code through the input and result dialogs,
 * opening the input before any reply arrives, receiving a recommended coupon, and spending points
 * on a member coupon.
 */
package com.ch999.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ch999.jiujibase.PririlixBaseApplication;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.user.view.MyCouponListActivity;
import com.google.android.material.tabs.TabLayout;
import com.scorpio.mylib.Routers.Router;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.BackendStub;
import backend.UserRoutes;
import ch999.app.UI.R;

/** The coupon screen as its route opens it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PririlixBaseApplication.class)
public class CouponScreenTest {
    /**
     * Application context from Robolectric, passed to BaseInfo so each test can write the
     * signed-in state before it opens the screen.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() {
        // Runs once before any test in the class, so every request the tests trigger is answered
        // by BackendStub.
        BackendStub.start();
    }

    /** Answers still on their way land in this test, not on the next test's setup. */
    @org.junit.After
    public void letAnswersLand() throws InterruptedException {
        com.ch999.finance.view.FinanceJobsTest.landAnswers();
    }

    /**
     * Polls the condition, idling the main looper between checks so posted callbacks run, and
     * sleeps 5 ms so replies from other threads can arrive. It stops at the 5000 ms deadline and
     * then checks the condition once more. A late success still passes, and a timeout fails with
     * the given message. It is package-visible so other tests in this package can reuse it.
     */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Runs everything already queued on the main thread. Without this, callbacks posted to
            // the main looper would stay queued and the condition could never turn true.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /**
     * Depth-first search for a TextView that is shown and whose text contains the given text.
     * Because it matches a substring, a count such as "2张" is found inside a longer tab label.
     * isShown also requires every ancestor to be visible, so text in hidden views is ignored.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void couponsListPerTabAndAnAddedCodeShowsInItsTab() throws Exception {
        BaseInfo.getInstance(context).login("10001", "token", "ticket");
        Intent intent = Router.resolve(context, "https://m.shop.example/member/coupon?tab=1", null);
        // setup() runs create, start and resume and makes the window visible, so the screen's
        // first requests go out here and their answers are awaited afterwards.
        Activity activity = Robolectric.buildActivity(MyCouponListActivity.class, intent).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        View root = activity.getWindow().getDecorView();
        waitFor("the coupons tab lists the user's coupons", () -> tabs.getTabCount() == 4 && shows(root, "新人立减 50 元"));
        // A plain assertion is enough here because the wait before it already required all four
        // tabs to be in place.
        assertTrue("the union tab, as the user holds a union coupon", shows(tabs, "联合礼券"));
        waitFor("the tab shows its count", () -> shows(tabs, "2张"));
        waitFor("recommended coupons to receive", () -> shows(root, "手机壳立减 10 元"));

        activity.findViewById(R.id.btn_add_coupon).performClick();
        // getLatestDialog returns the most recently shown dialog, which here is the code input
        // opened by the add button.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_content)).setText(" SERV88 ");
        TextView sure = input.findViewById(R.id.tv_sure);
        // The submit view becomes enabled only after text is entered, so its state is awaited
        // before it is clicked.
        waitFor("submit is enabled once a code is typed", sure::isEnabled);
        sure.performClick();
        // The result dialog is recognised by its btn_action view. Until it appears,
        // getLatestDialog still returns the input dialog, which has no such view.
        waitFor("the result dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_action) != null);
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("添加成功：贴膜服务码", ((TextView) result.findViewById(R.id.tv_content)).getText().toString());

        result.findViewById(R.id.btn_action).performClick();
        // Tapping the result's action must select the tab at position 3 and list the added code
        // there. Because shows matches a substring, any shown text containing SERV88 counts.
        waitFor("the service-code tab lists the added code", () -> tabs.getSelectedTabPosition() == 3 && shows(root, "SERV88"));
        // Reads the count from tab 3's own custom view, so a "1张" shown on another tab does not
        // satisfy the check.
        waitFor("its count", () -> shows(tabs.getTabAt(3).getCustomView(), "1张"));
    }

    @Test
    public void addCouponOpensItsInputBeforeTheTabsAreBuilt() throws Exception {
        BaseInfo.getInstance(context).login("10001", "token", "ticket");
        Intent intent = Router.resolve(context, "https://m.shop.example/member/coupon?tab=1", null);
        // the stand-in answers no request while its lock is held, so the union-permission reply is still to come
        synchronized (BackendStub.class) {
            // The activity is built and the add button tapped while the lock is held, so the input
            // dialog must open without any reply from BackendStub.
            Activity activity = Robolectric.buildActivity(MyCouponListActivity.class, intent).setup().get();
            activity.findViewById(R.id.btn_add_coupon).performClick();
        }
        // This check runs after the lock is released, but the dialog was opened inside the lock.
        assertTrue("the code input shows", ShadowDialog.getLatestDialog().findViewById(R.id.et_content) != null);
    }

    @Test
    public void aRecommendedCouponIsReceivedWithASuccessToast() throws Exception {
        BaseInfo.getInstance(context).login("10001", "token", "ticket");
        Intent intent = Router.resolve(context, "https://m.shop.example/member/coupon?tab=1", null);
        Activity activity = Robolectric.buildActivity(MyCouponListActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        // Waits with find, which needs the whole text to match exactly, unlike the substring match
        // of shows.
        waitFor("the coupon to receive", () -> find(root, "贴膜立减 5 元") != null);
        ((View) find(root, "贴膜立减 5 元").getParent().getParent()).findViewById(R.id.tv_coupon_action).performClick();
        // The first child of ll_coupons is searched for the received title. This keeps the
        // recommended list, which shows the same title, from satisfying the check.
        ViewGroup mine = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.ll_coupons)).getChildAt(0);
        // The toast and the list update sit in one condition, so a success toast without the
        // coupon appearing in the list keeps the wait going until it times out.
        waitFor("received, and in the user's coupons", () -> "领取成功".equals(ShadowToast.getTextOfLatestToast())
                && shows(mine, "贴膜立减 5 元"));
    }

    @Test
    public void aCouponTakenForPointsSpendsThem() throws Exception {
        BaseInfo.getInstance(context).login("10001", "token", "ticket");
        Intent intent = Router.resolve(context, "https://m.shop.example/member/coupon?tab=1", null);
        Activity activity = Robolectric.buildActivity(MyCouponListActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor("the member coupons to take for points", () -> find(root, "兑换") != null);
        // Points are read from UserRoutes before the tap so the check is relative. For example,
        // 1200 points before must become 1100 after, a cost of 100.
        int points = UserRoutes.points();
        find(root, "兑换").performClick();
        waitFor("the points are spent", () -> UserRoutes.points() == points - 100);
    }

    /**
     * Same walk as shows, but it returns the first shown TextView whose whole text equals the
     * given text, or null. The loop condition doubles as the ViewGroup check, so a leaf view goes
     * straight to null.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
