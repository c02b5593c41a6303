/*
 * Robolectric tests for LoginActivity, opened through the Router's "login" route, and for the
 * user-centre and member-centre fragments hosted in a bare FragmentActivity, all answered by
 * BackendStub. Before each test the user is signed out, and tests that need a user sign in through
 * BaseInfo directly. The login tests cover password, SMS code and one-key sign-in. The fragment
 * tests wait for text that arrives with replies, then tap rows and check the intents those taps
 * start. waitFor and shows come from CouponScreenTest.
 */
package com.ch999.user;

import static com.ch999.user.CouponScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ch999.jiujibase.PririlixBaseApplication;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.user.view.MyCouponListActivity;
import com.ch999.user.view.NewUserCenterFragment;
import com.scorpio.mylib.Routers.Router;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.BackendStub;
import backend.UserRoutes;
import ch999.app.UI.R;

/** The sign-in screen (route "login") and the me tab against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PririlixBaseApplication.class)
public class LoginScreenTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() {
        // Runs once before any test in the class, so every request these tests trigger is answered
        // by BackendStub.
        BackendStub.start();
    }

    @Before
    public void signedOut() {
        // BaseInfo is reached through one shared instance, so a login left by an earlier test is
        // cleared here. saveUUID runs so each test starts from the same signed-out state.
        BaseInfo.getInstance(context).logout();
        BaseInfo.getInstance(context).saveUUID();
    }

    /**
     * Builds the login intent with the page to open after sign-in and an extra tab value of 2 that
     * the started page must carry on. Tests that check only the sign-in itself pass a null target.
     */
    private Activity openLogin(String target) {
        Bundle extras = new Bundle();
        extras.putString(Router.KEY_LOGIN_TARGET, target);
        extras.putInt("tab", 2); // an extra the gated page was opened with
        Intent intent = Router.resolve(context, "login", extras);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void passwordLoginOpensTheWantedPageAndTheMeTabShowsTheUser() throws Exception {
        Activity login = openLogin("https://m.shop.example/member/coupon");
        type(login, R.id.et_login_phone, "test_user");
        type(login, R.id.et_login_password, "abc12345");
        login.findViewById(R.id.btn_login).performClick();
        waitFor("signed in", () -> BaseInfo.getInstance(context).isLogin());
        // getNextStartedActivity pops the next intent the login activity started, here the wanted
        // coupon page. Reading tab with a default of 1 means a dropped extra would show as 1, not
        // 2.
        Intent wanted = shadowOf(login).getNextStartedActivity();
        assertEquals(MyCouponListActivity.class.getName(), wanted.getComponent().getClassName());
        assertEquals(2, wanted.getIntExtra("tab", 1));

        // A bare FragmentActivity hosts the fragment in android.R.id.content. commitNow attaches
        // it synchronously, so its views can be found on the next lines.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NewUserCenterFragment()).commitNow();
        TextView name = host.findViewById(R.id.tv_user_center_name);
        waitFor("the me tab shows the user", () -> name.getText().toString().contains("test_user"));
        android.widget.LinearLayout orders = host.findViewById(R.id.ll_user_center_orders);
        // Because shows matches a substring, the level line may hold more after the points label.
        // Exactly four order-state rows are required before the rows are read.
        waitFor("with level, order states and menus", () -> CouponScreenTest.shows(host.getWindow().getDecorView(), "VIP2  积分")
                && orders.getChildCount() == 4);
        // Sums the trailing number of every row except the one starting with 待评价. For example,
        // rows ending in 1, 2 and 0 plus a 待评价 row ending in 3 give a total of 3, so the header
        // must read "进行中的订单 3".
        int total = 0;
        for (int i = 0; i < orders.getChildCount(); i++) {
            String row = ((TextView) orders.getChildAt(i)).getText().toString();
            // those to evaluate are done, not in progress
            total += row.startsWith("待评价") ? 0 : Integer.parseInt(row.substring(row.lastIndexOf(' ') + 1));
            // The row starting with 待付款 must not read "待付款 0", so its count must come from the
            // signed-in user's orders.
            assertTrue("the user's orders are counted per state: " + row, !row.startsWith("待付款") || !row.equals("待付款 0"));
        }
        assertEquals("进行中的订单 " + total, ((TextView) host.findViewById(R.id.tv_user_center_orders)).getText().toString());
        // a state opens the order list on its tab
        orders.getChildAt(0).performClick();
        // The first state row must start the order list with index 1. Reading it with a default of
        // 0 makes a missing extra fail the check.
        assertEquals(1, shadowOf(host).getNextStartedActivity().getIntExtra("index", 0));
        android.widget.LinearLayout menus = host.findViewById(R.id.ll_user_center_menus);
        // Pairs each menu title with the activity its row must start. row() throws if a title is
        // absent.
        Object[][] entries = {{"账号管理", AccountManagerActivity.class}, {"意见反馈", com.ch999.user.view.activity.UserSuggestActivity.class},
                {"主题设置", com.ch999.user.view.ThemeSettingActivity.class}, {"手机充值", com.ch999.user.view.RechargeablePhoneActivity.class},
                {"工具箱", com.ch999.lib.tools.view.Ch999ToolsActivity.class}};
        // Each click's intent is popped right after the click, so started activities are matched
        // one to one with the rows in this order.
        for (Object[] entry : entries) {
            row(menus, (String) entry[0]).performClick();
            assertEquals(((Class<?>) entry[1]).getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
        android.widget.LinearLayout recommended = host.findViewById(R.id.ll_user_center_recommend);
        // Recommended products arrive with a reply, so the wait lasts until at least one child is
        // present. Tapping the first one must open ProductDetailActivity.
        waitFor("recommended products", () -> recommended.getChildCount() > 0);
        recommended.getChildAt(0).performClick();
        assertEquals(com.ch999.product.view.activity.ProductDetailActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signingOutClearsTheMeTabsOrderCount() throws Exception {
        // This test signs in directly, skipping the login screen, so that only the fragment's
        // handling of a sign-out is under test.
        BaseInfo.getInstance(context).login("10001", "token", "ticket");
        org.robolectric.android.controller.ActivityController<FragmentActivity> shown = Robolectric.buildActivity(FragmentActivity.class).setup();
        shown.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NewUserCenterFragment()).commitNow();
        TextView orders = shown.get().findViewById(R.id.tv_user_center_orders);
        waitFor("the in-progress order count", () -> orders.getText().toString().startsWith("进行中的订单 "));
        BaseInfo.getInstance(context).logout();
        shown.pause().resume(); // back on the me tab after signing out
        // After the pause and resume while signed out, the order count view must be emptied to an
        // empty string.
        assertEquals("", orders.getText().toString());
    }

    /**
     * Exact-text search over direct children only, casting each child to TextView. A missing title
     * throws an AssertionError naming the row, which fails the test.
     */
    private static TextView row(android.widget.LinearLayout list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i)).getText().toString().equals(text)) {
                return (TextView) list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void wrongPasswordAndWrongSmsCodeAreRefused() throws Exception {
        // A null target means no page is wanted after sign-in, since this test expects only
        // refusals.
        Activity login = openLogin(null);
        type(login, R.id.et_login_phone, "13800000001");
        type(login, R.id.et_login_password, "wrong-password");
        login.findViewById(R.id.btn_login).performClick();
        waitFor("refused", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        login.findViewById(R.id.tv_login_mode).performClick();
        // Records the code held for this phone before the send, which may be null, so the wait
        // below can tell the new code apart.
        String before = UserRoutes.sentCode("13800000001");
        login.findViewById(R.id.tv_login_send_code).performClick();
        // a code an earlier test left for this phone is not this send's
        waitFor("a code is sent", () -> UserRoutes.sentCode("13800000001") != null
                && !UserRoutes.sentCode("13800000001").equals(before));
        // the send's own toast comes first, so it can't cover the refusal's
        waitFor("the app has the send's answer", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Types a code certain to differ from the one sent: 111111 if the sent code is 000000,
        // otherwise 000000.
        String code = UserRoutes.sentCode("13800000001");
        type(login, R.id.et_login_code, code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.btn_login).performClick();
        waitFor("the wrong code is refused", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code must leave the user signed out and the login screen still open.
        assertFalse(BaseInfo.getInstance(context).isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void oneKeyLoginSignsInOnlyWithTheCarriersToken() throws Exception {
        Activity login = openLogin(null);
        // No answer is queued for the one-key login manager yet, so this first tap is expected to
        // end without a sign-in.
        login.findViewById(R.id.tv_login_one_key).performClick();
        assertFalse("the carrier page cancelled", BaseInfo.getInstance(context).isLogin());
        // Queues the result code and JSON token that the next one-key request will yield.
        com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().answerNextWith(1000, "{\"token\":\"carrier-abc\"}");
        login.findViewById(R.id.tv_login_one_key).performClick();
        waitFor("signed in with the phone's number", () -> BaseInfo.getInstance(context).isLogin());
        // The signed-in mobile must be 11 digits starting with 1.
        assertTrue(BaseInfo.getInstance(context).getInfo().getUserMobile().matches("1\\d{10}"));
    }

    @Test
    public void memberCentreShowsTheClubAndAClassListsItsProducts() throws Exception {
        BaseInfo.getInstance(context).login("10001", "token", "ticket");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new com.ch999.user.view.fragment.MemberCenterFragment()).commitNow();
        android.view.View root = host.getWindow().getDecorView();
        // The points figure is read from UserRoutes on every check, so it matches whatever balance
        // earlier tests left.
        waitFor("level, points, growth and the points goods", () -> CouponScreenTest.shows(root, "VIP2  积分 " + UserRoutes.points())
                && CouponScreenTest.shows(root, "成长值 1000") && CouponScreenTest.shows(root, "数据线  300积分"));
        android.widget.LinearLayout classes = host.findViewById(R.id.ll_member_center_classes);
        waitFor("the member classes", () -> classes.getChildCount() == 2);
        classes.getChildAt(0).performClick();
        waitFor("the class's products", () -> CouponScreenTest.shows(classes, "蓝牙耳机"));
        // Taps the last of the two classes, which the wait below expects to show the empty floor.
        classes.getChildAt(classes.getChildCount() - 1).performClick();
        waitFor("an empty class shows as an empty floor", () -> {
            // idleFor advances the main looper's clock by 20 ms, so posts delayed within that time
            // also run, which a plain idle would leave queued.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            return CouponScreenTest.shows(root, "暂无商品");
        });
        // a class with products replaces it, listed once when tapped twice
        classes.getChildAt(0).performClick();
        waitFor("the class's products in place of the empty floor", () -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            return classes.getChildCount() == 3 && !CouponScreenTest.shows(root, "暂无商品");
        });
        // The view at index 1 is kept so that a second tap on the same class is seen to replace it
        // with a new view while the count stays at three, rather than adding a second list.
        android.view.View shown = classes.getChildAt(1);
        classes.getChildAt(0).performClick();
        waitFor("listed once", () -> classes.getChildAt(1) != shown && classes.getChildCount() == 3);
        assertTrue("the level line stays", CouponScreenTest.shows(root, "VIP2  积分"));
        assertTrue("the medal the user has", CouponScreenTest.shows(root, "勋章 1"));
    }

    @Test
    public void memberCentreDrawsTheClubFloorsInTheMembersLevelTheme() throws Exception {
        BaseInfo.getInstance(context).login("10001", "token", "ticket");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new com.ch999.user.view.fragment.MemberCenterFragment()).commitNow();
        // Floors are children of a RecyclerView, which lays them out only when a frame runs, so
        // the wait advances the looper each time.
        androidx.recyclerview.widget.RecyclerView floors = host.findViewById(R.id.rv_member_center_floors);
        waitFor("birthday, points, advert and welfare floors", () -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); // the next frame's layout
            return floors.getChildCount() == 4 && CouponScreenTest.shows(floors, "更多会员福利")
                    && CouponScreenTest.shows(floors, "积分商城");
        });
        // tv_content is looked up across the whole window, so the first view found with that id is
        // the one checked.
        TextView points = host.findViewById(R.id.tv_content);
        assertEquals(String.valueOf(UserRoutes.points()), points.getText().toString());
        // Compares the exact ARGB value with getCurrentTextColor.
        assertEquals("the level-2 theme", 0xff945b00, points.getCurrentTextColor());
    }
}
