/*
 * Exercises the order screens and their view model against BackendStub under Robolectric: the list
 * and its tabs, the detail's actions, cancelling, evaluation with staff reward and picture upload,
 * invoices and their titles, the staff home and the no-disturb switch. Most screens are opened
 * through Router from a throwaway plain activity by open, which also checks that the route reached
 * the expected class. waitFor drains the main looper until a condition holds, while texts, tap and
 * titleRow reach views by their visible text instead of by id. Outcomes are read from views, from
 * the latest toast, from dialogs, or by loading saved data back through MyOrderEvaluateViewModel.
 */
package com.ch999.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ch999.jiujibase.util.MsgNoDisturbUtil;
import com.ch999.msgcenter.view.NoDisturbSettingActivity;
import com.ch999.order.model.bean.NewOrderEvaluateData;
import com.ch999.order.view.CancelOrderDialog;
import com.ch999.order.view.InvoiceActivity;
import com.ch999.order.view.OrderEvaluateActivity;
import com.ch999.order.view.StaffHomeActivity;
import com.ch999.order.viewmodel.MyOrderEvaluateViewModel;
import com.kyleduo.switchbutton.SwitchButton;
import com.scorpio.mylib.Routers.Router;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendStub;

/** The order jobs against the backend stand-in: list, cancel, evaluation, invoice, staff, no-disturb. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    /**
     * The application context is used where no screen is involved: loading and submitting through
     * the view model, and building explicit intents.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() {
        BackendStub.start();
    }

    /**
     * Polls for up to 10000 ms. Each round idles the main looper so posted callbacks run, then
     * sleeps 5 ms; the assert decides with one more check.
     */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /**
     * Returns an empty string when no toast has been shown, so callers can compare with equals
     * without a null check. It reads only the latest toast, so an earlier match is lost once
     * another toast appears.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast() == null ? "" : ShadowToast.getTextOfLatestToast().toString();
    }

    /** The screen a route opens from a plain activity. */
    private <A extends Activity> A open(Class<A> type, String url, android.os.Bundle extras) {
        // A plain activity gives the router a context whose started intents can be inspected.
        // Going through the route makes the URL-to-screen mapping and its extras part of each
        // test.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        new Router.RouterBuilder().setUrl(url).setBundle(extras).setContext(from).go();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails before building anything if the route resolved to another screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Walks depth-first in child order, adding each TextView's text; leaves that are not TextViews
     * add nothing. An empty group gives an empty list.
     */
    private static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                texts.add(((TextView) child).getText().toString());
            } else if (child instanceof ViewGroup) {
                texts.addAll(texts((ViewGroup) child));
            }
        }
        return texts;
    }

    /**
     * Clicks the first TextView whose text is exactly text, going down into the first child group
     * whose texts contain it. Because texts matches whole strings the same way, that descent
     * always reaches the match. If nothing matches, it throws an AssertionError that lists the
     * group's texts.
     */
    private static void tap(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                child.performClick();
                return;
            } else if (child instanceof ViewGroup && texts((ViewGroup) child).contains(text)) {
                tap((ViewGroup) child, text);
                return;
            }
        }
        throw new AssertionError("no " + text + " in " + texts(group));
    }

    @Test
    public void theOrderListScreenPagesThroughTheOrders() throws InterruptedException {
        OrderActivity activity = open(OrderActivity.class, "orderList", null);
        LinearLayout list = activity.findViewById(R.id.ll_order_list);
        // The first page has exactly 10 rows, and the more link must be visible. After the tap,
        // the count must pass 10, so the next page is appended rather than replacing the first.
        waitFor("first page", () -> list.getChildCount() == 10);
        View more = activity.findViewById(R.id.tv_order_more);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        waitFor("second page", () -> list.getChildCount() > 10);
        // allMatch runs over every text in the list, so each TextView in every row must contain
        // the tab's label, not just one per row.
        tap(activity.findViewById(R.id.ll_order_tabs), "待付款");
        waitFor("unpaid orders", () -> list.getChildCount() > 0 && texts(list).stream().allMatch(t -> t.contains("待付款")));
    }

    @Test
    public void theOrderListShowsTheOngoingOrdersAndTheOnesToEvaluate() throws InterruptedException {
        OrderActivity activity = open(OrderActivity.class, "orderList", null);
        LinearLayout ongoing = activity.findViewById(R.id.ll_order_ing);
        waitFor("ongoing orders", () -> ongoing.getChildCount() > 0);
        // Each text in the ongoing section must contain one of the two in-progress labels.
        assertTrue(texts(ongoing).stream().allMatch(t -> t.contains("待付款") || t.contains("待收货")));
        LinearLayout list = activity.findViewById(R.id.ll_order_list);
        // the first tab's answer lands before the tab changes, so it can't overwrite the other tab's list
        waitFor("the first tab's orders", () -> list.getChildCount() > 0);
        tap(activity.findViewById(R.id.ll_order_tabs), "待评价");
        waitFor("orders to evaluate", () -> list.getChildCount() > 0 && texts(list).stream().allMatch(t -> t.contains("已完成")));
        // Tapping a row in this tab starts OrderEvaluateActivity; only the class of the started
        // intent is checked.
        list.getChildAt(0).performClick();
        assertEquals(OrderEvaluateActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDetailAsksItsStateAndPayStateUploadsAPictureAndLeases() throws Exception {
        // An https detail URL is accepted by the router and lands on OrderActivity.
        OrderActivity activity = open(OrderActivity.class, "https://m.shop.example/order/detail/20240006", null);
        activity.findViewById(R.id.tv_order_state).performClick();
        waitFor("state", () -> toast().equals("订单状态：待收货"));
        activity.findViewById(R.id.tv_order_pay_state).performClick();
        waitFor("pay state", () -> toast().equals("支付状态：已支付"));
        activity.findViewById(R.id.tv_order_upload).performClick();
        // The upload tap may start other activities for a result first, so the queue is drained
        // until the GET_CONTENT picker appears.
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        while (!Intent.ACTION_GET_CONTENT.equals(picker.intent.getAction())) {
            picker = shadowOf(activity).getNextStartedActivityForResult();
        }
        java.io.File picture = java.io.File.createTempFile("receipt", ".jpg");
        // An empty temp file is returned as the picker's result through its file URI, and the
        // toast then reports one uploaded picture.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
        waitFor("uploaded", () -> toast().equals("凭证已上传，共 1 张"));
        activity.findViewById(R.id.tv_order_lease).performClick();
        waitFor("lease terms", () -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The lease terms come in an AlertDialog whose positive button submits. Only the shape of
        // the order number in the toast, L followed by digits, is checked.
        waitFor("leased", () -> toast().matches("租赁订单 L\\d+ 已提交"));
    }

    @Test
    public void theDetailConfirmsReceiptAndShowsLogistics() throws InterruptedException {
        OrderActivity activity = open(OrderActivity.class, "https://m.shop.example/order/detail/20240002", null);
        ViewGroup buttons = activity.findViewById(R.id.ll_buttons);
        waitFor("buttons", () -> texts(buttons).contains("确认收货"));
        RecyclerView recycler = activity.findViewById(R.id.recycler_view);
        waitFor("order card", () -> recycler.getChildCount() > 0);
        ((TextView) recycler.findViewById(R.id.tv_order_status)).performClick();
        // Tapping the card's status opens an AlertDialog whose message must contain the tracking
        // number.
        waitFor("logistics", () -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        assertTrue(shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().contains("SF20240002"));
        // Confirming receipt changes the buttons. The appearance of 再次购买 marks the reload, after
        // which the card status reads 已完成.
        tap(buttons, "确认收货");
        waitFor("confirmed", () -> texts(buttons).contains("再次购买"));
        assertEquals("已完成", ((TextView) recycler.findViewById(R.id.tv_order_status)).getText().toString());
        // "查询状态" shows the spinner until the answer comes
        recycler.findViewById(R.id.tv_query_status).performClick();
        // The spinner is taken right after the click: it must be the latest dialog and showing
        // before the answer, then hidden once the answer arrives.
        android.app.Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner.isShowing());
        waitFor("query answered", () -> !spinner.isShowing());
        // a paid order without an extended warranty has none to send; one holding it (20240009) sends it
        assertEquals("该订单没有可发送的延保服务", toast());
        // A second screen is opened for 20240009, but the later taps still use buttons from the
        // first activity. So the delete applies to 20240002 and finishes that first screen.
        OrderActivity warranty = open(OrderActivity.class, "https://m.shop.example/order/detail/20240009", null);
        RecyclerView card = warranty.findViewById(R.id.recycler_view);
        waitFor("its card", () -> card.getChildCount() > 0);
        card.findViewById(R.id.tv_query_status).performClick();
        waitFor("sent", () -> toast().equals("延保服务已发送"));
        // Deleting asks first; the positive button confirms, and the wait holds until the first
        // detail screen is finishing.
        tap(buttons, "删除订单");
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("deleted", activity::isFinishing);
    }

    @Test
    public void theMeTabsOrdersLineOpensTheOrderList() {
        // A bare FragmentActivity hosts the user-center fragment. commitNow attaches it
        // synchronously so its views exist for the click.
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new com.ch999.user.view.NewUserCenterFragment()).commitNow();
        host.findViewById(com.ch999.user.R.id.tv_user_center_orders).performClick();
        assertEquals(OrderActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePayResultPagesViewOrderRouteOpensTheOrder() throws InterruptedException {
        android.os.Bundle extras = new android.os.Bundle();
        extras.putString("orderid", "20240003");
        // The route constant is used with the order number in the bundle's orderid extra rather
        // than in the URL. A finished order shows the 评价 button.
        OrderActivity activity = open(OrderActivity.class, config.PageConfig.ORDER_DETAIL, extras);
        ViewGroup buttons = activity.findViewById(R.id.ll_buttons);
        waitFor("done order's buttons", () -> texts(buttons).contains("评价"));
    }

    @Test
    public void anUnpaidOrdersDeliveryAddressChanges() throws InterruptedException {
        OrderActivity activity = open(OrderActivity.class, "https://m.shop.example/order/detail/20240011", null);
        RecyclerView recycler = activity.findViewById(R.id.recycler_view);
        // The delivery field is looked up inside the RecyclerView, which has it only once the card
        // is bound.
        waitFor("order card", () -> recycler.findViewById(R.id.tv_order_delivery) != null);
        recycler.findViewById(R.id.tv_order_delivery).performClick();
        waitFor("addresses", () -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        ListView addresses = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The first address is clicked through performItemClick with a row view built by the
        // adapter, at position 0 with id 0.
        addresses.performItemClick(addresses.getAdapter().getView(0, null, addresses), 0, 0);
        waitFor("changed", () -> toast().equals("配送地址已修改"));
        // The new address is checked only after a refresh tap has reloaded the card.
        recycler.findViewById(R.id.tv_refresh).performClick();
        waitFor("reloaded", () -> ((TextView) recycler.findViewById(R.id.tv_order_delivery)).getText().toString().contains("昆明南屏街 88 号"));
    }

    @Test
    public void cancellingWithAReasonMovesTheOrderToCancelled() throws InterruptedException {
        OrderActivity activity = open(OrderActivity.class, "https://m.shop.example/order/detail/20240007", null);
        ViewGroup buttons = activity.findViewById(R.id.ll_buttons);
        waitFor("buttons", () -> texts(buttons).contains("取消订单"));
        tap(buttons, "取消订单");
        waitFor("cancel dialog", () -> ShadowDialog.getLatestDialog() instanceof CancelOrderDialog);
        CancelOrderDialog dialog = (CancelOrderDialog) ShadowDialog.getLatestDialog();
        // Submitting with no reason chosen is refused at once with a toast, so the toast is read
        // without waiting.
        dialog.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择取消原因", toast());
        ListView reasons = dialog.findViewById(R.id.mlv_cancel_why);
        // The row view for the second reason is built from the adapter and clicked. Choosing it
        // must leave the sb_add_cart switch checked.
        reasons.getAdapter().getView(1, null, reasons).performClick();
        assertTrue(((SwitchButton) dialog.findViewById(R.id.sb_add_cart)).isChecked());
        dialog.findViewById(R.id.tv_submit).performClick();
        waitFor("cancelled", () -> texts(buttons).contains("删除订单"));
        RecyclerView recycler = activity.findViewById(R.id.recycler_view);
        assertEquals("已取消", ((TextView) recycler.findViewById(R.id.tv_order_status)).getText().toString());
        assertEquals("订单已取消", toast());
    }

    @Test
    public void anEvaluationSubmitsItsScoreAndTagsAndRewardsTheStaff() throws InterruptedException {
        OrderEvaluateActivity activity = open(OrderEvaluateActivity.class, "orderEvaluate?code=20240012&type=1", null);
        LinearLayout employees = activity.findViewById(R.id.ll_evaluate_employees);
        waitFor("staff", () -> texts(employees).contains("王店员"));
        // the first staff member's selector row comes after the name: 4 of 5, then a tag of 4
        ((ViewGroup) employees.getChildAt(1)).getChildAt(3).performClick();
        // 热情 is tapped in the tag row shown for the score of 4. The next click, on the fifth entry
        // of child 4, is the second staff member's selector giving 5, which is read back below.
        tap(employees, "热情");
        ((ViewGroup) employees.getChildAt(4)).getChildAt(4).performClick();
        RecyclerView goods = activity.findViewById(R.id.goods_recycler_view);
        // the order's one product opens expanded
        waitFor("products", () -> texts(goods).contains("蓝牙耳机 Pro"));
        ((android.widget.RatingBar) goods.findViewById(R.id.rb_goods_score)).setRating(5);
        // The tapped tag is the product's second one, read back below as tags index 1.
        tap(goods.findViewById(R.id.ll_goods_tags), "运行流畅");
        activity.findViewById(R.id.tv_evaluate_submit).performClick();
        TextView points = activity.findViewById(R.id.tv_evaluate_points);
        waitFor("points", () -> points.getText().toString().contains("获得积分"));
        // toast() is also passed as the assert message, so a failure shows which toast appeared
        // instead.
        assertTrue(toast(), toast().startsWith("评价成功，获得"));

        // A fresh view model reloads the order to confirm what the submit stored. getOrderId
        // changing to 20240012 marks the load as done.
        MyOrderEvaluateViewModel saved = new MyOrderEvaluateViewModel();
        saved.loadEvaluation(context, "20240012", "1");
        waitFor("saved evaluation", () -> saved.evaluateData().getOrderId() == 20240012);
        NewOrderEvaluateData data = saved.evaluateData();
        assertTrue(data.isCommented());
        assertEquals(4, data.getEmployees().get(0).getScore());
        // The tag groups are indexed by score minus one, so index 3 is the group for the score of
        // 4, and its first tag is the one tapped.
        assertTrue(data.getEmployees().get(0).getScoreTypes().get(0).getEvaluateTags().get(3).getTags().get(0).getSelect());
        assertEquals(5, data.getEmployees().get(1).getScore());
        assertEquals(5, data.getProductComments().get(0).getScore());
        assertTrue(data.getProductComments().get(0).getTags().get(1).isLocalSelected());

        // The reward entry is waited for before it is tapped, and the thank-you toast confirms the
        // reward.
        waitFor("reward entry", () -> texts(employees).contains("打赏 10 积分"));
        tap(employees, "打赏 10 积分");
        waitFor("rewarded", () -> toast().equals("感谢您，打赏成功！"));
    }

    @Test
    public void aPickedPictureJoinsItsProduct() throws Exception {
        OrderEvaluateActivity activity = open(OrderEvaluateActivity.class, "orderEvaluate?code=20240003&type=1", null);
        RecyclerView goods = activity.findViewById(R.id.goods_recycler_view);
        // 0/6 is the product's picture count over its limit before any upload. After one pick it
        // must read 1/6 with the uploaded mark.
        waitFor("products", () -> texts(goods).contains("图片/视频 0/6"));
        goods.findViewById(R.id.tv_add_pic).performClick();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        // The add tap opens a bottom sheet whose grid items are MenuItems. The item titled 从相册选择
        // is clicked through the AdapterView with its own position and id.
        android.widget.AdapterView<?> menu = sheet.findViewById(com.cocosw.bottomsheet.R.id.bottom_sheet_gridview);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if ("从相册选择".contentEquals(((android.view.MenuItem) menu.getAdapter().getItem(i)).getTitle())) {
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, menu.getAdapter().getItemId(i));
            }
        }
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // Other starts for a result are skipped until the GET_CONTENT picker, whose type must ask
        // for images.
        while (picker != null && !Intent.ACTION_GET_CONTENT.equals(picker.intent.getAction())) {
            picker = shadowOf(activity).getNextStartedActivityForResult();
        }
        assertEquals("image/*", picker.intent.getType());
        java.io.File picture = java.io.File.createTempFile("pic", ".jpg");
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
        waitFor("picture uploaded", () -> texts(goods).contains("图片/视频 1/6 ·已上传"));
    }

    @Test
    public void anEvaluationWithoutAProductScoreIsRefused() throws InterruptedException {
        MyOrderEvaluateViewModel model = new MyOrderEvaluateViewModel();
        model.loadEvaluation(context, "20240008", "1");
        // The view model is used without a screen. The load is awaited by its order id, every
        // staff member gets 5, and the product is left without a score.
        waitFor("evaluation", () -> model.evaluateData().getOrderId() == 20240008);
        model.evaluateData().getEmployees().forEach(e -> e.setScore(5));
        model.submit(context);
        waitFor("submit", () -> model.getEvaluateResult().getValue() != null);
        // The refusal comes back as the message of the evaluate result, not as a toast.
        assertEquals("请为商品评分", model.getEvaluateResult().getValue().getMsg());
    }

    @Test
    public void anInvoiceEmailRequestReachesTheStandIn() throws InterruptedException {
        InvoiceActivity activity = open(InvoiceActivity.class, "invoice?orderId=20240009&type=1", null);
        LinearLayout titles = activity.findViewById(R.id.ll_invoice_titles);
        // A title's name is at the start of its row text, so startsWith also accepts rows that add
        // details after it.
        waitFor("invoice titles", () -> texts(titles).stream().anyMatch(t -> t.startsWith("示例科技有限公司")));
        ((EditText) activity.findViewById(R.id.et_invoice_title)).setText("示例科技有限公司");
        ((EditText) activity.findViewById(R.id.et_invoice_email)).setText("not-an-email");
        // The apply goes through with a malformed email in the field; only the later send-by-email
        // checks the address format.
        activity.findViewById(R.id.tv_invoice_apply).performClick();
        // showedToast searches every toast shown, not just the latest, so a later toast can't hide
        // this one.
        waitFor("applied", () -> ShadowToast.showedToast("发票申请已提交"));
        TextView records = activity.findViewById(R.id.tv_invoice_records);
        waitFor("records", () -> records.getText().toString().contains("示例科技有限公司"));
        activity.findViewById(R.id.tv_invoice_email).performClick();
        waitFor("refused", () -> toast().equals("邮箱格式不正确"));
        ((EditText) activity.findViewById(R.id.et_invoice_email)).setText("buyer@example.com");
        activity.findViewById(R.id.tv_invoice_email).performClick();
        waitFor("sent", () -> toast().equals("发票已发送至 buyer@example.com"));
    }

    /** The row of the invoice title whose text starts with name. */
    private static ViewGroup titleRow(LinearLayout titles, String name) {
        // Matches on the first text of each row only, so a row without any TextView makes get(0)
        // throw. Returns null when no row matches, which the waits use to detect a deletion.
        for (int i = 0; i < titles.getChildCount(); i++) {
            if (texts((ViewGroup) titles.getChildAt(i)).get(0).startsWith(name)) {
                return (ViewGroup) titles.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void invoiceTitlesAreSavedMadeDefaultAndDeleted() throws InterruptedException {
        InvoiceActivity activity = open(InvoiceActivity.class, "invoice?orderId=20240005&type=1", null);
        LinearLayout titles = activity.findViewById(R.id.ll_invoice_titles);
        waitFor("invoice titles", () -> titleRow(titles, "个人") != null);
        ((EditText) activity.findViewById(R.id.et_invoice_title)).setText("新抬头贸易公司");
        activity.findViewById(R.id.tv_invoice_save_title).performClick();
        // Saving must add a row that can be found by the new name.
        waitFor("saved", () -> titleRow(titles, "新抬头贸易公司") != null);
        tap(titleRow(titles, "新抬头贸易公司"), "设为默认");
        // titleRow is called again on each check rather than kept, so rows rebuilt by the reload
        // are found anew. The default mark is the 默认 text in the row.
        waitFor("default", () -> titleRow(titles, "新抬头贸易公司") != null && texts(titleRow(titles, "新抬头贸易公司")).contains("默认"));
        tap(titleRow(titles, "个人"), "设为默认");
        waitFor("default again", () -> texts(titleRow(titles, "个人")).contains("默认"));
        tap(titleRow(titles, "新抬头贸易公司"), "删除");
        // A null row means the deleted title is gone; the toast is read once after that.
        waitFor("deleted", () -> titleRow(titles, "新抬头贸易公司") == null);
        assertEquals("发票抬头已删除", toast());
    }

    @Test
    public void staffHomeLikesAStaffMember() throws InterruptedException {
        // This screen is built from an explicit intent with its extras rather than through a
        // route.
        Intent intent = new Intent(context, StaffHomeActivity.class).putExtra("staffId", 502).putExtra("job", 2).putExtra("orderId", 20240003);
        StaffHomeActivity activity = Robolectric.buildActivity(StaffHomeActivity.class, intent).setup().get();
        TextView likes = activity.findViewById(R.id.tv_staff_likes);
        // The message is built before the wait starts, so it shows the likes text at that moment.
        // After the tap the count must be one higher, 30 to 31, with the dislikes still 0.
        waitFor("staff home " + likes.getText(), () -> likes.getText().toString().equals("赞 30  踩 0"));
        activity.findViewById(R.id.tv_staff_like).performClick();
        waitFor("liked", () -> likes.getText().toString().equals("赞 31  踩 0"));
    }

    @Test
    public void noDisturbSettingIsKeptForItsChannel() throws InterruptedException {
        Intent intent = new Intent(context, NoDisturbSettingActivity.class).putExtra("itemType", 2).putExtra("itemName", "活动消息");
        NoDisturbSettingActivity activity = Robolectric.buildActivity(NoDisturbSettingActivity.class, intent).setup().get();
        SwitchButton button = activity.findViewById(R.id.no_disturb_switch_btn);
        // setChecked fires the switch's listener. Idling the looper runs anything it posted before
        // MsgNoDisturbUtil is asked about channel 2.
        button.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MsgNoDisturbUtil.isNoDisturb(2));
        // A second screen built from the same intent must read the kept setting back and start
        // checked.
        NoDisturbSettingActivity reopened = Robolectric.buildActivity(NoDisturbSettingActivity.class, intent).setup().get();
        assertTrue(((SwitchButton) reopened.findViewById(R.id.no_disturb_switch_btn)).isChecked());
    }
}
