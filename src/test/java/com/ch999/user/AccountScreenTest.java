/*
 * Drives the account and user screens end to end under Robolectric against the shared backend that
 * BackendStub starts, and reads server-side state through UserRoutes. Most screens are reached
 * through Router.resolve with a route name; chained screens are followed with next, which waits
 * for the started intent and builds that activity. Sign-in state lives in BaseInfo: openAccount
 * and signIn set it directly, while signInWith goes through the login screen. Tests that change
 * the seed user's passwords or phone change them back, and tests that register on the event bus
 * unregister in finally, because the backend and the bus outlive a single test.
 */
package com.ch999.user;

import static com.ch999.user.CouponScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.ch999.jiujibase.PririlixBaseApplication;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.user.view.UserMobileUpdateActivity;
import com.scorpio.mylib.Routers.Router;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.ch999.finance.view.FinanceJobsTest;

import backend.BackendStub;
import backend.UserRoutes;
import ch999.app.UI.R;

/** The account screen (its route "accountManager") against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreenTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Answers still on their way land in this test, not on the next test's setup. */
    @org.junit.After
    public void letAnswersLand() throws InterruptedException {
        FinanceJobsTest.landAnswers();
    }

    @BeforeClass
    public static void startBackend() {
        BackendStub.start();
    }

    /**
     * Signs in the seed user 10001 with the mobile 13800000001 and opens the route accountManager,
     * so the screen starts signed in and shows that number.
     */
    private Activity openAccount() {
        BaseInfo.getInstance(context).login("10001", "token-13800000001", "ticket");
        BaseInfo.getInstance(context).update("mobile", "13800000001");
        BaseInfo.getInstance(context).saveUUID();
        Intent intent = Router.resolve(context, "accountManager", null);
        return Robolectric.buildActivity(AccountManagerActivity.class, intent).setup().get();
    }

    /**
     * The same sign-in as openAccount but for a given phone, without opening a screen.
     */
    private void signIn(String phone) {
        BaseInfo.getInstance(context).login("10001", "token-" + phone, "ticket");
        BaseInfo.getInstance(context).update("mobile", phone);
        BaseInfo.getInstance(context).saveUUID();
    }

    /** The activity the given one starts next (waiting for an answer that starts it), set up. */
    static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // peek leaves the intent queued; getNextStartedActivity below then takes it off the queue,
        // so it is read only once.
        waitFor("a screen starts", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails when the started screen is of another class than the one asked for.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Keeps the last code on record for the phone before asking, so the wait below is met only by
     * a newly sent code, not by an older one.
     */
    private static void changePassword(com.ch999.user.view.UpdatePwdActivity page, String phone, String password) throws Exception {
        String before = UserRoutes.sentCode(phone);
        FinanceJobsTest.tap(page.form, "获取验证码");
        waitFor("a code is sent to the phone", () -> UserRoutes.sentCode(phone) != null && !UserRoutes.sentCode(phone).equals(before));
        // Field 0 takes the code and field 1 the new password.
        page.form.field(0).setText(UserRoutes.sentCode(phone));
        page.form.field(1).setText(password);
        FinanceJobsTest.tap(page.form, "确定");
        waitFor("the password is saved", page::isFinishing);
    }

    /** Signs in from the login screen as the seed user. */
    private void signInWith(String phone, String password) throws Exception {
        // Logging out first makes the wait below depend on this login, not on a session left over
        // from earlier.
        BaseInfo.getInstance(context).logout();
        Activity login = Robolectric.buildActivity(LoginActivity.class, Router.resolve(context, "login", null)).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // Met only once signed in and the user id is the seed user's 10001.
        waitFor("signed in as the seed user", () -> BaseInfo.getInstance(context).isLogin()
                && "10001".equals(BaseInfo.getInstance(context).getInfo().getUserId()));
    }

    @Test
    public void theLoginPasswordChangesWithTheCodeSentToThePhoneAndSignsIn() throws Exception {
        Activity account = openAccount();
        // The code is sent to whatever number the backend holds for the user at this point.
        String phone = UserRoutes.currentMobile();
        account.findViewById(R.id.ll_pwd).performClick();
        Activity way = next(account, com.ch999.user.view.SelectUpdatePwdActivity.class);
        assertEquals("the user has a password", 1, way.getIntent().getIntExtra("flag", 0));
        way.findViewById(R.id.layout_first_way).performClick();
        changePassword(next(way, com.ch999.user.view.UpdatePwdActivity.class), phone, "newpass88");

        // Signing in with the new password shows the backend stored it.
        signInWith(phone, "newpass88");
        // the seed user's password again, for the other sign-ins
        changePassword(Robolectric.buildActivity(com.ch999.user.view.UpdatePwdActivity.class,
                Router.resolve(context, "updatepwd", null)).setup().get(), phone, "abc12345");
    }

    @Test
    public void thePayPasswordChangesFromTheAccountPage() throws Exception {
        Activity account = openAccount();
        String phone = UserRoutes.currentMobile();
        account.findViewById(R.id.ll_pay_pwd).performClick();
        com.ch999.user.view.PayPasswordActivity page = next(account, com.ch999.user.view.PayPasswordActivity.class);
        // Two rounds, 123456 to 654321 and then back, so the pay password ends where it started.
        for (String[] change : new String[][]{{"123456", "654321"}, {"654321", "123456"}}) {
            FinanceJobsTest.tap(page.form, "获取验证码");
            FinanceJobsTest.waitForMessage(page.form, "验证码已发送");
            // Field 0 takes the code, field 1 the old password and field 2 the new one.
            page.form.field(0).setText(UserRoutes.sentCode(phone));
            page.form.field(1).setText(change[0]);
            page.form.field(2).setText(change[1]);
            FinanceJobsTest.tap(page.form, "确定");
            // the second change takes the first's new password as the old one
            FinanceJobsTest.waitForMessage(page.form, "支付密码已修改");
            // Shows an empty message before the next round, so that round's waits look for its own
            // messages and are not met by this round's text.
            page.form.show("");
        }
    }

    @Test
    public void theAddOrderSwitchIsWhatUserInfoAnswersNext() throws Exception {
        Activity account = openAccount();
        android.widget.CompoundButton addCode = account.findViewById(R.id.switch_addCode);
        // The array is built once, before any tap: if the switch starts off it is {true, false},
        // so the loop turns it on and then off again, ending in its first state.
        for (boolean on : new boolean[]{!addCode.isChecked(), addCode.isChecked()}) {
            addCode.performClick();
            ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            // The default !on keeps a missing preference from counting as the wanted value; the
            // stored value and the switch must both match.
            waitFor("user info answers the saved switch", () -> config.AgreementPreferences.getBoolean("user_add_order_switch", !on) == on && addCode.isChecked() == on);
        }
    }

    @Test
    public void weChatsAnswerReachesTheScreensAsTheAuthEvent() throws Exception {
        java.util.List<String> codes = new java.util.ArrayList<>();
        // A bus subscriber that keeps the content of each WX_AUTH event posted.
        Object screen = new Object() {
            @com.squareup.otto.Subscribe
            public void on(com.scorpio.mylib.ottoBusProvider.BusEvent event) {
                if (event.getAction() == config.EventTypes.WX_AUTH) {
                    codes.add(event.getContent());
                }
            }
        };
        // Unregistered in finally, so this subscriber cannot collect events from later tests.
        com.scorpio.mylib.ottoBusProvider.BusProvider.getInstance().register(screen);
        try {
            Activity entry = Robolectric.buildActivity(ch999.app.UI.wxapi.WXEntryActivity.class, new Intent()).setup().get();
            com.tencent.mm.opensdk.modelmsg.SendAuth.Resp resp = new com.tencent.mm.opensdk.modelmsg.SendAuth.Resp();
            resp.errCode = com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode.ERR_OK;
            resp.code = "wx-code-1";
            ((ch999.app.UI.wxapi.WXEntryActivity) entry).onResp(resp);
            waitFor("the auth code is posted", () -> codes.contains("wx-code-1"));
            // The entry screen must finish after it has passed the answer on.
            assertTrue(entry.isFinishing());
        } finally {
            com.scorpio.mylib.ottoBusProvider.BusProvider.getInstance().unregister(screen);
        }
    }

    @Test
    public void unbindingRefusesAWrongPasswordOrSmsCode() throws Exception {
        // Signs in with the seed id only; the phone that gets the code is read from the backend.
        BaseInfo.getInstance(context).login("10001", "token", "ticket");
        String phone = UserRoutes.currentMobile();
        Bundle qq = new Bundle();
        // Type 2 unbinds through the password form; type 3 below goes through an SMS code.
        qq.putInt("type", 2);
        qq.putString("openid", "qq-open-4");
        Activity byPassword = Robolectric.buildActivity(com.ch999.user.view.AccountUnbindActivity.class, Router.resolve(context, "accountUnbind", qq)).setup().get();
        ((EditText) byPassword.findViewById(R.id.et_password)).setText("wrong-password");
        byPassword.findViewById(R.id.tv_commit_btn).performClick();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the wrong password is refused", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));

        Bundle sms = new Bundle();
        sms.putInt("type", 3);
        sms.putString("openid", "wx-open-4");
        Activity byCode = Robolectric.buildActivity(com.ch999.user.view.AccountUnbindActivity.class, Router.resolve(context, "accountUnbind", sms)).setup().get();
        // The last code is kept so the wait below is met only by a new one.
        String before = UserRoutes.sentCode(phone);
        byCode.findViewById(R.id.tv_verify_code).performClick();
        waitFor("the unbind code is sent to the phone", () -> UserRoutes.sentCode(phone) != null && !UserRoutes.sentCode(phone).equals(before));
        String code = UserRoutes.sentCode(phone);
        ((EditText) byCode.findViewById(R.id.et_verify_code)).setText(code.equals("000000") ? "111111" : "000000");
        byCode.findViewById(R.id.tv_commit_btn).performClick();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the wrong code is refused", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aChosenThemeIsSavedAndTheMainScreenIsTold() throws Exception {
        BaseInfo.getInstance(context).login("10001", "token", "ticket");
        // whether the kept theme has a skin when the main screen is told to apply it
        java.util.List<Boolean> skinned = new java.util.ArrayList<>();
        Object main = new Object() {
            @com.squareup.otto.Subscribe
            public void on(com.scorpio.mylib.ottoBusProvider.BusEvent event) {
                // Records, at the moment each event with action 11001 arrives, whether a theme is
                // active.
                if (event.getAction() == 11001) {
                    skinned.add(com.ch999.jiujibase.helper.CacheHelper.isThemeActive());
                }
            }
        };
        com.scorpio.mylib.ottoBusProvider.BusProvider.getInstance().register(main);
        try {
            com.ch999.user.view.ThemeSettingActivity page = Robolectric.buildActivity(com.ch999.user.view.ThemeSettingActivity.class,
                    Router.resolve(context, "themeSetting", null)).setup().get();
            waitFor("the themes", () -> page.form.lines.contains("✓ 默认主题"));
            FinanceJobsTest.tapLine(page.form, 1);
            waitFor("the chosen theme is saved", () -> page.form.lines.contains("✓ 深色主题"));
            waitFor("the main screen is told with the dark skin kept", () -> skinned.contains(true));
            FinanceJobsTest.tapLine(page.form, 0);
            waitFor("back to the default", () -> page.form.lines.contains("✓ 默认主题"));
        } finally {
            com.scorpio.mylib.ottoBusProvider.BusProvider.getInstance().unregister(main);
        }
    }

    @Test
    public void aPhoneTopUpIsOrderedForTheChosenAmountAndStaysUnpaid() throws Exception {
        signIn("13800000009");
        Activity page = Robolectric.buildActivity(com.ch999.user.view.RechargeablePhoneActivity.class,
                Router.resolve(context, "rechargeablePhone", null)).setup().get();
        TextView notice = page.findViewById(R.id.noticeText);
        androidx.recyclerview.widget.RecyclerView amounts = page.findViewById(R.id.listView);
        // Waits for the carrier text and four amounts, then picks the second amount.
        waitFor("the amounts for the user's carrier", () -> notice.getText().toString().equals("中国移动") && amounts.getChildCount() == 4);
        amounts.getChildAt(1).performClick();
        page.findViewById(R.id.confirmButton).performClick();
        // The notice must name an order number of R followed by digits and say it awaits payment.
        waitFor("the order", () -> notice.getText().toString().matches("订单 R\\d+ 已提交，待支付"));
    }

    @Test
    public void aPictureFromTheAlbumBecomesTheAvatar() throws Exception {
        BaseInfo.getInstance(context).login("10001", "token", "ticket");
        Activity page = Robolectric.buildActivity(com.ch999.user.view.UserUpImgActivity.class, Router.resolve(context, "upimage", null)).setup().get();
        page.findViewById(R.id.btn_upimg).performClick();
        // The bottom sheet opens as a dialog; its grid item 1 is picked.
        android.widget.AdapterView<?> sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.bottom_sheet_gridview);
        sheet.performItemClick(sheet.getChildAt(1), 1, sheet.getAdapter().getItemId(1));
        // A 40 by 30 bitmap compressed to JPEG at quality 90 gives real image bytes for the picked
        // Uri.
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        picture.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpeg);
        android.net.Uri picked = android.net.Uri.parse("content://com.android.providers.media.documents/document/image%3A12");
        // Registers those bytes for the picked Uri, so opening it through the content resolver
        // returns the JPEG.
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(picked, () -> new java.io.ByteArrayInputStream(jpeg.toByteArray()));
        // Hands the pick back as the result of the request with code 188, after which the page
        // must have started a request with code 203.
        shadowOf(page).receiveResult(forResult(page, 188).intent, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = forResult(page, 203).intent;
        // The crop screen runs on that intent, and its own result code and data are handed back to
        // the page.
        Activity cropper = Robolectric.buildActivity(com.theartofdev.edmodo.cropper.CropImageActivity.class, crop).setup().get();
        shadowOf(page).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // String.valueOf turns a null face url into the text null, so the wait keeps polling until
        // the uploaded picture's url arrives.
        waitFor("the uploaded picture is the avatar", () -> String.valueOf(BaseInfo.getInstance(context).getInfo().getFaceUrl()).contains("/files/"));
        waitFor("the avatar shows it", () -> ((android.widget.ImageView) page.findViewById(R.id.civ_userface)).getDrawable() != null);
    }

    /**
     * Takes started-for-result intents off the queue until one has the given request code; those
     * with other codes are dropped, and an empty queue gives null, which the assertion reports
     * with the code.
     */
    private static org.robolectric.shadows.ShadowActivity.IntentForResult forResult(Activity page, int requestCode) {
        org.robolectric.shadows.ShadowActivity.IntentForResult started;
        do {
            started = shadowOf(page).getNextStartedActivityForResult();
        } while (started != null && started.requestCode != requestCode);
        assertNotNull("started for result " + requestCode, started);
        return started;
    }

    @Test
    public void logOffAndMergeOpenTheirWebPages() {
        Activity account = openAccount();
        account.findViewById(R.id.tv_destory_account).performClick();
        Intent web = shadowOf(account).getNextStartedActivity();
        // a shop link opens in the in-app web page
        assertEquals(config.ApiUrls.getHost() + "/member/edit/log-off/info", web.getStringExtra("url"));
        account.findViewById(R.id.ll_account_merge).performClick();
        assertTrue(shadowOf(account).getNextStartedActivity().getStringExtra("url").endsWith("/member/merge-accounts/list"));
    }

    @Test
    public void changingThePhoneNumberKeepsTheUserAndShowsTheNewMaskedNumber() throws Exception {
        Activity account = openAccount();
        TextView phone = account.findViewById(R.id.tv_phone_bd);
        // The masked form keeps the first 3 and last 4 digits: 13800000001 shows as 138****0001.
        assertEquals("138****0001", phone.getText().toString());

        // then back to the seed number, for the other tests of the shared stand-in
        for (String[] change : new String[][]{{"13912345678", "139****5678", "newpass88"}, {"13800000001", "138****0001", "abc12345"}}) {
            // a password set before the change signs in with the new number
            account.findViewById(R.id.ll_pwd).performClick();
            Activity way = next(account, com.ch999.user.view.SelectUpdatePwdActivity.class);
            way.findViewById(R.id.layout_first_way).performClick();
            // Each round sets the password first, newpass88 then abc12345, so signInWith at the
            // end of the round can use it with the new number.
            changePassword(next(way, com.ch999.user.view.UpdatePwdActivity.class), UserRoutes.currentMobile(), change[2]);
            // The last code for the new number, so the wait below is met only by a freshly sent
            // one.
            String before = UserRoutes.sentCode(change[0]);
            account.findViewById(R.id.ll_phone).performClick();
            Intent next = shadowOf(account).getNextStartedActivity();
            assertEquals(UserMobileUpdateActivity.class.getName(), next.getComponent().getClassName());
            Activity update = Robolectric.buildActivity(UserMobileUpdateActivity.class, next).setup().get();
            ((EditText) update.findViewById(R.id.et_content)).setText(change[0]);
            update.findViewById(R.id.tv_getcode).performClick();
            waitFor("a code is sent to the new number", () -> UserRoutes.sentCode(change[0]) != null && !UserRoutes.sentCode(change[0]).equals(before));
            ((EditText) update.findViewById(R.id.et_verification_code)).setText(UserRoutes.sentCode(change[0]));
            // The test waits for the finish button to be enabled before it taps it.
            waitFor("submit is enabled", () -> update.findViewById(R.id.tv_finish).isEnabled());
            update.findViewById(R.id.tv_finish).performClick();

            waitFor("the update screen closes", update::isFinishing);
            // With 13912345678 the screen must show 139****5678, and with the seed number
            // 138****0001.
            waitFor("the account screen shows the new number masked", () -> phone.getText().toString().equals(change[1]));
            // Signing in with the new number and the round's password must land on the same user
            // id, 10001.
            signInWith(change[0], change[2]);
        }
    }

    @Test
    public void weChatStaysUnboundWhenTheSignInIsNotCompleted() throws Exception {
        Activity account = openAccount();
        TextView weixin = account.findViewById(R.id.tv_weixin_bd);
        // The bind status loads from an answer, so the test waits for it before the tap.
        waitFor("the bind status loads", () -> weixin.getText().toString().equals("未绑定"));
        account.findViewById(R.id.ll_weixin).performClick();
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
        // A loading dialog still showing after the refusal fails here.
        assertFalse("no loading dialog stays up", org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        waitFor("still unbound", () -> weixin.getText().toString().equals("未绑定"));
    }

    @Test
    public void scannedPcLoginIsConfirmedAfterTheUserAgrees() throws Exception {
        BaseInfo.getInstance(context).login("10001", "token", "ticket");
        // The raw url's uuid parameter, pc-7, is the id the backend must end up confirming.
        Intent intent = new Intent(context, com.ch999.user.authorization.AuthorizationLoginActivity.class)
                .putExtra(Router.KEY_RAW_URL, "https://m.shop.example/account/pc-login?uuid=pc-7&from=web");
        Activity page = Robolectric.buildActivity(com.ch999.user.authorization.AuthorizationLoginActivity.class, intent).setup().get();
        TextView hint = page.findViewById(R.id.tv_delivery_speed);
        // The login button is tapped only after the page's texts have loaded.
        waitFor("the page's texts load", () -> hint.getText().toString().equals("登录电脑端商城"));
        page.findViewById(R.id.btn_user_login).performClick();
        waitFor("the login is confirmed", () -> UserRoutes.pcLoginConfirmed("pc-7"));
    }

    @Test
    public void weChatUnbindGoesByTheChosenWayAndClipboardReadingCanBeTurnedOff() {
        Bundle extras = new Bundle();
        // With select 1 and an openid, the first way must open the unbind screen with type 3 for
        // that openid.
        extras.putInt("select", 1);
        extras.putString("openid", "wx-open-1");
        Activity select = Robolectric.buildActivity(com.ch999.user.view.SelectUpdatePwdActivity.class,
                Router.resolve(context, "selectUpdatePwd", extras)).setup().get();
        select.findViewById(R.id.layout_first_way).performClick();
        Intent unbind = shadowOf(select).getNextStartedActivity();
        assertEquals(com.ch999.user.view.AccountUnbindActivity.class.getName(), unbind.getComponent().getClassName());
        assertEquals(3, unbind.getIntExtra("type", 0));
        assertEquals("wx-open-1", unbind.getStringExtra("openid"));

        Activity clipboard = Robolectric.buildActivity(com.ch999.user.view.ClipBoardActivity.class,
                Router.resolve(context, "app/native/clipBoardPage", null)).setup().get();
        android.widget.CompoundButton toggle = clipboard.findViewById(R.id.clip_board_switch);
        // Clipboard reading starts enabled, and one tap turns the app setting off.
        assertTrue(toggle.isChecked());
        toggle.performClick();
        assertFalse(com.ch999.jiujibase.util.AppConfigUtils.isClipboardJumpEnabled());
    }

    @Test
    public void realNameIsBoundOnlyWhenTheFaceCheckPasses() throws Exception {
        BaseInfo.getInstance(context).login("10001", "token", "ticket");
        Activity page = Robolectric.buildActivity(com.ch999.user.view.IdentityVerifyActivity.class,
                Router.resolve(context, "identityVerify", null)).setup().get();
        waitFor("the verify form shows", () -> page.findViewById(R.id.flVerify).getVisibility() == android.view.View.VISIBLE);
        ((EditText) page.findViewById(R.id.inputName)).setText("张三");
        ((EditText) page.findViewById(R.id.inputID)).setText("53010219900101123X");
        ((android.widget.CheckBox) page.findViewById(R.id.cbAgree)).setChecked(true);
        // No face check answer is set yet, so this first try must end cancelled with nothing
        // bound.
        page.findViewById(R.id.btnVerify).performClick();
        waitFor("the cancelled face check ends", () -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertFalse(UserRoutes.realNameBound());
        java.util.Map<String, String> passed = new java.util.HashMap<>();
        passed.put("resultStatus", "9000");
        // Sets the result map the next face check answers with; with it, the second tap must bind
        // the name.
        com.alipay.mobile.android.verify.sdk.MPVerifyService.answerNextWith(passed);
        page.findViewById(R.id.btnVerify).performClick();
        // The bound name shows with all but its first character masked.
        waitFor("the bound name shows", () -> ((TextView) page.findViewById(R.id.tvName)).getText().toString().startsWith("张**"));
        assertTrue(UserRoutes.realNameBound());
    }

    @Test
    public void feedbackIsSentWithTheContact() throws Exception {
        BaseInfo.getInstance(context).login("10001", "token", "ticket");
        Activity page = Robolectric.buildActivity(com.ch999.user.view.activity.UserSuggestActivity.class,
                Router.resolve(context, "userSuggest", null)).setup().get();
        ((EditText) page.findViewById(R.id.et_suggest)).setText("希望增加夜间模式");
        ((EditText) page.findViewById(R.id.et_contact)).setText("13800000001");
        // The test waits for submit to be enabled once the suggestion and the contact are filled.
        waitFor("submit is enabled", () -> page.findViewById(R.id.btn_submit).isEnabled());
        page.findViewById(R.id.btn_submit).performClick();
        // The backend's last stored opinion must be the text that was sent.
        waitFor("the feedback reaches the server", () -> "希望增加夜间模式".equals(UserRoutes.lastOpinion()));
    }
}
