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

import backend.BackendStub;
import backend.UserRoutes;
import ch999.app.UI.R;

/** The account screen (its route "accountManager") against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreenTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() {
        BackendStub.start();
    }

    private Activity openAccount() {
        BaseInfo.getInstance(context).login("10001", "token-13800000001", "ticket");
        BaseInfo.getInstance(context).update("mobile", "13800000001");
        BaseInfo.getInstance(context).saveUUID();
        Intent intent = Router.resolve(context, "accountManager", null);
        return Robolectric.buildActivity(AccountManagerActivity.class, intent).setup().get();
    }

    @Test
    public void changingThePhoneNumberShowsTheNewMaskedNumber() throws Exception {
        Activity account = openAccount();
        TextView phone = account.findViewById(R.id.tv_phone_bd);
        assertEquals("138****0001", phone.getText().toString());

        account.findViewById(R.id.ll_phone).performClick();
        Intent next = shadowOf(account).getNextStartedActivity();
        assertEquals(UserMobileUpdateActivity.class.getName(), next.getComponent().getClassName());
        Activity update = Robolectric.buildActivity(UserMobileUpdateActivity.class, next).setup().get();
        ((EditText) update.findViewById(R.id.et_content)).setText("13912345678");
        update.findViewById(R.id.tv_getcode).performClick();
        waitFor("a code is sent to the new number", () -> UserRoutes.sentCode("13912345678") != null);
        ((EditText) update.findViewById(R.id.et_verification_code)).setText(UserRoutes.sentCode("13912345678"));
        waitFor("submit is enabled", () -> update.findViewById(R.id.tv_finish).isEnabled());
        update.findViewById(R.id.tv_finish).performClick();

        waitFor("the update screen closes", update::isFinishing);
        waitFor("the account screen shows the new number masked", () -> phone.getText().toString().equals("139****5678"));
    }

    @Test
    public void weChatStaysUnboundWhenTheSignInIsNotCompleted() throws Exception {
        Activity account = openAccount();
        TextView weixin = account.findViewById(R.id.tv_weixin_bd);
        waitFor("the bind status loads", () -> weixin.getText().toString().equals("未绑定"));
        account.findViewById(R.id.ll_weixin).performClick();
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
        waitFor("still unbound", () -> weixin.getText().toString().equals("未绑定"));
    }

    @Test
    public void scannedPcLoginIsConfirmedAfterTheUserAgrees() throws Exception {
        BaseInfo.getInstance(context).login("10001", "token", "ticket");
        Intent intent = new Intent(context, com.ch999.user.authorization.AuthorizationLoginActivity.class)
                .putExtra(Router.KEY_RAW_URL, "https://m.shop.example/account/pc-login?uuid=pc-7&from=web");
        Activity page = Robolectric.buildActivity(com.ch999.user.authorization.AuthorizationLoginActivity.class, intent).setup().get();
        TextView hint = page.findViewById(R.id.tv_delivery_speed);
        waitFor("the page's texts load", () -> hint.getText().toString().equals("登录电脑端商城"));
        page.findViewById(R.id.btn_user_login).performClick();
        waitFor("the login is confirmed", () -> UserRoutes.pcLoginConfirmed("pc-7"));
    }

    @Test
    public void weChatUnbindGoesByTheChosenWayAndClipboardReadingCanBeTurnedOff() {
        Bundle extras = new Bundle();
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
        page.findViewById(R.id.btnVerify).performClick();
        waitFor("the cancelled face check ends", () -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertFalse(UserRoutes.realNameBound());
        java.util.Map<String, String> passed = new java.util.HashMap<>();
        passed.put("resultStatus", "9000");
        com.alipay.mobile.android.verify.sdk.MPVerifyService.answerNextWith(passed);
        page.findViewById(R.id.btnVerify).performClick();
        waitFor("the bound name shows", () -> ((TextView) page.findViewById(R.id.tvName)).getText().toString().startsWith("张**"));
        assertTrue(UserRoutes.realNameBound());
    }

    @Test
    public void feedbackIsSentWithTheContact() throws Exception {
        BaseInfo.getInstance(context).login("10001", "token", "ticket");
        Activity page = Robolectric.buildActivity(com.ch999.user.view.activity.UserSuggestActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.et_suggest)).setText("希望增加夜间模式");
        ((EditText) page.findViewById(R.id.et_contact)).setText("13800000001");
        waitFor("submit is enabled", () -> page.findViewById(R.id.btn_submit).isEnabled());
        page.findViewById(R.id.btn_submit).performClick();
        waitFor("the feedback reaches the server", () -> "希望增加夜间模式".equals(UserRoutes.lastOpinion()));
    }
}
