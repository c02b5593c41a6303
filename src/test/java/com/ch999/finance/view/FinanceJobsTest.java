/*
 * Robolectric tests that drive the finance screens through their FinanceForm. Each test types into
 * fields by index, taps action buttons by their label and clicks list lines, then polls until the
 * form's message, its lines or a toast show the backend stub's answer. waitFor idles the main
 * looper for up to five seconds. After each test, landAnswers drains and cancels outstanding
 * OkHttp calls so late answers cannot reach the next test. Several tests depend on stub state:
 * verification codes are read back through UserRoutes.sentCode,
 * FinanceRoutes.answerNextPaymentWith sets the next payment result, and saved data is confirmed by
 * opening a fresh screen.
 */
package com.ch999.finance.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.scorpio.mylib.Routers.Router;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import backend.BackendStub;
import backend.UserRoutes;
import ch999.app.UI.R;

/** The finance jobs from their screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FinanceJobsTest {

    @BeforeClass
    public static void startBackend() {
        // Started once for the class, because every screen under test requests from the stub.
        BackendStub.start();
    }

    /** Answers still on their way land in this test, not on the next test's setup (where no application is set). */
    @After
    public void letAnswersLand() throws InterruptedException {
        landAnswers();
    }

    /**
     * The order matters: first wait until no call is running, then idle so their callbacks run on
     * the main thread, and finally cancel any request those callbacks started.
     */
    public static void landAnswers() throws InterruptedException {
        waitFor("requests answered", () -> com.scorpio.baselib.http.HttpManager.client().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        // a request that an answer started is not answered into the next test
        com.scorpio.baselib.http.HttpManager.client().dispatcher().cancelAll();
    }

    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // The five-second deadline is wall-clock time; each pass idles the looper and sleeps 5 ms
        // so OkHttp threads can deliver.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // The condition is checked once more after the loop, so one that turns true right at the
        // deadline still passes, and what names the failure.
        assertTrue(what, condition.getAsBoolean());
    }

    public static void waitForMessage(FinanceForm form, String text) throws InterruptedException {
        // The "was" text is built before waiting starts, so on failure it shows the message as it
        // stood when the wait began, not at the timeout.
        waitFor("message " + text + " (was " + form.message.getText() + ")", () -> form.message.getText().toString().contains(text));
    }

    public static void tap(FinanceForm form, String label) {
        // contentEquals compares the label with the button's CharSequence and clicks the first
        // match; every child of fin_actions is cast to TextView.
        ViewGroup actions = form.root.findViewById(R.id.fin_actions);
        for (int i = 0; i < actions.getChildCount(); i++) {
            if (label.contentEquals(((TextView) actions.getChildAt(i)).getText())) {
                actions.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no action " + label);
    }

    /**
     * Texts fill fields 0, 1, 2 … in order; an empty string clears a field, and fields past the
     * last text keep their contents.
     */
    static void type(FinanceForm form, String... texts) {
        for (int i = 0; i < texts.length; i++) {
            form.field(i).setText(texts[i]);
        }
    }

    public static void tapLine(FinanceForm form, int position) {
        ListView list = form.root.findViewById(R.id.fin_list);
        // Clicks with a null view and passes the position as the id too.
        list.performItemClick(null, position, position);
    }

    static <T extends Activity> T open(Class<T> type, String orderId) {
        // A null orderId still puts the extra, with a null value.
        return Robolectric.buildActivity(type, new Intent().putExtra("orderId", orderId)).setup().get();
    }

    static FinanceForm fragmentForm(Class<? extends FragmentActivity> host) {
        // Takes the first fragment after setup; any fragment that is not a MyBankCardFragment is
        // cast to PhoneVerfiyFragment.
        Fragment f = Robolectric.buildActivity(host).setup().get().getSupportFragmentManager().getFragments().get(0);
        return f instanceof MyBankCardFragment ? ((MyBankCardFragment) f).form : ((PhoneVerfiyFragment) f).form;
    }

    @Test
    public void theMemberCentreRouteOpensTheScreen() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // go reports whether the URL was routed; the shadow then records the activity it started.
        assertTrue(new Router.RouterBuilder().setUrl("https://m.shop.example/member/baitiao").setContext(from).go());
        assertEquals(FinanceActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        FinanceActivity hub = Robolectric.buildActivity(FinanceActivity.class).setup().get();
        // The line is found by its label, so the test does not depend on the hub's line order.
        tapLine(hub.form, hub.form.lines.indexOf("银行卡"));
        assertEquals(BankCardActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bindingACardThenListingCardsShowsIt() throws Exception {
        FinanceForm form = open(BankCardActivity.class, null).form;
        waitFor("cards", () -> form.lines.contains("招商银行 **** 1234"));
        type(form, "张三", "6222020200004321", "510102199001011234", "13800000001");
        tap(form, "发送验证码");
        waitForMessage(form, "验证码已发送");
        // Field 4 gets the exact code the stub recorded for that phone, so binding succeeds only
        // if the send actually reached the stub.
        form.field(4).setText(UserRoutes.sentCode("13800000001"));
        tap(form, "绑定");
        waitForMessage(form, "绑定成功");
        waitFor("new card listed", () -> form.lines.contains("储蓄卡 **** 4321"));
        assertEquals(View.GONE, form.loading.getVisibility());
    }

    @Test
    public void bindingByBankCodeNeedsTheSmsCode() throws Exception {
        FinanceForm form = Robolectric.buildActivity(BankCardBindActivity.class).setup().get().form;
        // The seventh field starts with a wrong code, so the first bind must be refused.
        type(form, "张三", "建设银行", "510102199001011234", "CCB", "6217000011118888", "13800000009", "wrong");
        tap(form, "获取验证码");
        // Waits on the stub's record rather than on a message shown by the screen.
        waitFor("code sent", () -> UserRoutes.sentCode("13800000009") != null);
        tap(form, "绑定");
        waitForMessage(form, "验证码错误");
        form.field(6).setText(UserRoutes.sentCode("13800000009"));
        tap(form, "绑定");
        waitForMessage(form, "已绑定 建设银行 **** 8888");
    }

    @Test
    public void myCardsUnbindAndBindAgain() throws Exception {
        FinanceForm form = fragmentForm(MyBankCardActivity.class);
        // Tapping an unbound line binds it again, and tapping a bound line unbinds it.
        waitFor("cards", () -> form.lines.contains("工商银行 **** 5678（已解绑）"));
        tapLine(form, form.lines.indexOf("工商银行 **** 5678（已解绑）"));
        waitForMessage(form, "已绑定 工商银行");
        waitFor("bound again", () -> form.lines.contains("工商银行 **** 5678"));
        tapLine(form, form.lines.indexOf("工商银行 **** 5678"));
        waitForMessage(form, "已解绑 工商银行");
        assertEquals("已解绑 工商银行", form.message.getText().toString());
        assertEquals(View.GONE, form.loading.getVisibility());
    }

    @Test
    public void billListAndRecords() throws Exception {
        FinanceForm bills = Robolectric.buildActivity(BillListActivity.class).setup().get().form;
        waitFor("bills", () -> bills.lines.contains("2026-10  ¥300.00  已还清"));
        FinanceForm records = Robolectric.buildActivity(PaymentRecordActivity.class).setup().get().form;
        waitFor("consume records", () -> records.lines.contains("2026-10-02  手机 12 期分期  ¥3600.00"));
        tap(records, "还款记录");
        waitFor("payment records", () -> records.lines.contains("2026-11-05  10月账单还款  ¥300.00"));
    }

    @Test
    public void capitalListAndDetail() throws Exception {
        FinanceForm form = Robolectric.buildActivity(CapitalActivity.class).setup().get().form;
        waitFor("capitals", () -> form.lines.size() == 2);
        tapLine(form, 0);
        waitForMessage(form, "余额 4400.00（订单 9001）");
    }

    @Test
    public void payingWithAWrongPayPasswordIsRefused() throws Exception {
        FinanceForm pay = open(ConsumePaymentActivity.class, "9002").form;
        type(pay, "9002", "000000");
        tap(pay, "支付");
        // The refusal appears as a toast, not in the form's message, which stays empty as checked
        // below.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("the refusal shows", () -> "支付密码错误".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        FinanceForm detail = open(PaymentDetailActivity.class, "9002").form;
        waitForMessage(detail, "每期 ¥199.00，待支付");
        assertEquals("", pay.message.getText().toString());
        pay.field(1).setText("123456");
        tap(pay, "支付");
        // Even with the right password the stub answers unpaid until answerNextPaymentWith(true)
        // switches its next answer.
        waitForMessage(pay, "订单 9002 ¥597.00 待支付");
        backend.FinanceRoutes.answerNextPaymentWith(true);
        tap(pay, "支付");
        waitForMessage(pay, "订单 9002 ¥597.00 已支付");
    }

    @Test
    public void aFailedLoadReachesShowError() throws Exception {
        FinanceForm form = open(PaymentDetailActivity.class, "404").form;
        // An order id the stub does not know must reach the screen's error path and show the
        // backend's text.
        waitForMessage(form, "订单不存在");
    }

    @Test
    public void creditCertificationPrivilegesAndApplicationInfo() throws Exception {
        FinanceForm form = Robolectric.buildActivity(CreditActivity.class).setup().get().form;
        form.field(0).setText("12345");
        tap(form, "认证");
        // A five-digit id is refused with a format message before any certification result
        // appears.
        waitForMessage(form, "证件号格式不正确");
        form.field(0).setText("510102199001011234");
        tap(form, "认证");
        waitForMessage(form, "张三 510102********1234 已认证，额度 ¥8000.00");
        tap(form, "特权");
        waitFor("privileges", () -> form.lines.contains("先用后付"));
        tap(form, "省份");
        waitFor("provinces", () -> form.lines.contains("51 四川省"));
        // The first field is left blank; a second CreditActivity reading back field 5 shows the
        // info was saved by the backend, not just kept in this form.
        type(form, "", "510102199001011234", "张三", "51", "成都市", "四川大学");
        tap(form, "提交资料");
        waitForMessage(form, "保存成功");
        FinanceForm again = Robolectric.buildActivity(CreditActivity.class).setup().get().form;
        waitFor("saved info", () -> again.text(5).equals("四川大学"));
    }

    @Test
    public void theCurrentBillSubmitsThePickedIds() throws Exception {
        FinanceForm form = Robolectric.buildActivity(CurrentBillActivity.class).setup().get().form;
        waitForMessage(form, "合计 ¥499.00");
        tapLine(form, 0);
        // Tapping a line marks it with a check prefix, and only marked lines are submitted.
        assertEquals("✓ 2026-12  ¥199.00", form.lines.get(0));
        tap(form, "提交");
        waitForMessage(form, "已提交1笔账单");
        // After submitting, only the unpicked bill remains listed.
        waitFor("only the other bill left", () -> form.lines.size() == 1 && form.lines.get(0).equals("2026-12  ¥300.00"));
        FinanceForm bills = Robolectric.buildActivity(BillListActivity.class).setup().get().form;
        waitFor("submitted", () -> bills.lines.contains("2026-12  ¥199.00  已提交"));
    }

    @Test
    public void repaymentsAndPayInfo() throws Exception {
        FinanceForm form = Robolectric.buildActivity(RepaymentsActivity.class).setup().get().form;
        waitFor("repayments", () -> form.lines.contains("2026-11  ¥520.00"));
        type(form, "9001");
        tap(form, "提前还款");
        waitForMessage(form, "提前还款：订单 9001 ¥3600.00 已支付");
    }

    @Test
    public void phoneVerificationShopStep() throws Exception {
        FinanceForm form = fragmentForm(PhoneVerifyActivity.class);
        type(form, "s1", "CMB");
        tap(form, "查询门店");
        waitForMessage(form, "旗舰店");
        tap(form, "保存");
        waitForMessage(form, "旗舰店：人民南路一段 1 号");
        assertEquals(View.GONE, form.loading.getVisibility());
    }

    @Test
    public void allinPayCodeIsSentAndChecked() throws Exception {
        FinanceForm form = Robolectric.buildActivity(ReceiptActivity.class).setup().get().form;
        tap(form, "获取收款码");
        waitForMessage(form, "已发送");
        // The message carries the code as its second space-separated word.
        String code = form.message.getText().toString().split(" ")[1];
        type(form, code);
        tap(form, "查询");
        waitForMessage(form, "已收款 ¥0.00");
        type(form, "AL-none");
        tap(form, "查询");
        waitForMessage(form, "收款码不存在");
    }

    @Test
    public void changingThePhoneNeedsTheCheckedCode() throws Exception {
        FinanceForm form = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get().form;
        // Field 0 stays empty, so changing the phone before any code was sent is refused.
        type(form, "", "13900000002");
        tap(form, "更换");
        waitForMessage(form, "请先获取验证码");
        tap(form, "获取验证码");
        waitForMessage(form, "验证码已发送至 138****0001");
        // The code was sent to the current phone, which the message shows masked; field 0 gets
        // that code.
        form.field(0).setText(UserRoutes.sentCode("13800000001"));
        tap(form, "验证");
        waitForMessage(form, "验证通过");
        tap(form, "更换");
        waitForMessage(form, "手机号已更换为 13900000002");
    }
}
