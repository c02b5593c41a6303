package com.ch999.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.jiujibase.util.MsgNoDisturbUtil;
import com.ch999.msgcenter.view.NoDisturbSettingActivity;
import com.ch999.order.model.bean.ButtonsBean;
import com.ch999.order.model.bean.NewMyOrderData;
import com.ch999.order.model.bean.NewOrderData;
import com.ch999.order.model.bean.NewOrderEvaluateData;
import com.ch999.order.model.request.OrderExtraApi;
import com.ch999.order.presenter.OrderActionPresenter;
import com.ch999.order.presenter.OrderListPresenter;
import com.ch999.order.view.CancelOrderDialog;
import com.ch999.order.view.InvoiceActivity;
import com.ch999.order.view.StaffHomeActivity;
import com.ch999.order.viewmodel.MyOrderEvaluateViewModel;
import com.kyleduo.switchbutton.SwitchButton;
import com.scorpio.baselib.http.callback.ResponseParser;
import com.scorpio.mylib.utils.GpsLocation;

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
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendStub;
import okhttp3.Call;
import orderlist.OrderListContract;

/** The order jobs against the backend stand-in: list, cancel, evaluation, invoice, staff, no-disturb. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() {
        BackendStub.start();
    }

    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast() == null ? "" : ShadowToast.getTextOfLatestToast().toString();
    }

    private NewMyOrderData page(int tab, int page) throws InterruptedException {
        AtomicReference<Object> got = new AtomicReference<>();
        new OrderListPresenter(new OrderListContract.OrderListView() {
            @Override
            public void showOrderList(Object data, boolean cache, int page) {
                got.set(data);
            }

            @Override
            public void onFail(String message) {
                got.set(message);
            }
        }).requestOrderList(context, "mine", "", tab, -1, "", page, 10, 0, null);
        waitFor("order list", () -> got.get() != null);
        return (NewMyOrderData) got.get();
    }

    private NewOrderData detail(String orderId) throws InterruptedException {
        AtomicReference<Object> got = new AtomicReference<>();
        new OrderExtraApi().getOrderDetail(context, orderId, new ActivityJsonCallback<NewOrderData>(context, new ResponseParser()) {
            @Override
            public void onSucc(Object data, String extraData, String extraMsg, int id) {
                got.set(data);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                got.set(e);
            }
        });
        waitFor("order detail", () -> got.get() != null);
        return (NewOrderData) got.get();
    }

    @Test
    public void orderListShowsTheStandInsOrdersByStateAndPage2() throws InterruptedException {
        NewMyOrderData first = page(0, 1);
        assertEquals(10, first.getOrderData().size());
        assertTrue(first.getTotalPage() >= 2);
        NewMyOrderData second = page(0, 2);
        assertEquals(2, second.getCurrentPage());
        assertTrue(second.getOrderData().size() >= 1);
        assertNotEquals(first.getOrderData().get(0).getOrderId(), second.getOrderData().get(0).getOrderId());
        for (NewMyOrderData.OrderDataBean order : page(3, 1).getOrderData()) {
            assertEquals("已完成", order.getStatusText());
        }
    }

    @Test
    public void cancellingWithAReasonMovesTheOrderToCancelled() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NewOrderData order = detail("20240007");
        List<String> results = new ArrayList<>();
        OrderActionPresenter presenter = new OrderActionPresenter(activity, new ActionView(results), "mine");
        ButtonsBean.OrderExtraData extra = new ButtonsBean.OrderExtraData(order.getOrderId() + "", order.getOrderRecord().getTradeDate(),
                order.getOrderRecord().getOrderType(), order.getOrderRecord().getDeliveryType(), false, false);
        extra.setOrderCancerReasons(order.getOrderCancerReasons());
        ButtonsBean cancel = null;
        for (ButtonsBean b : order.getButtons()) {
            if ("cancel".equals(b.getAction())) cancel = b;
        }
        presenter.handleButton(extra, cancel, null, "com.ch999.order.OrderActivity");
        waitFor("cancel dialog", () -> ShadowDialog.getLatestDialog() instanceof CancelOrderDialog);
        CancelOrderDialog dialog = (CancelOrderDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_submit).performClick();
        assertEquals(List.of("请选择取消原因"), results);
        ListView reasons = dialog.findViewById(R.id.mlv_cancel_why);
        reasons.getAdapter().getView(1, null, reasons).performClick();
        assertTrue(((SwitchButton) dialog.findViewById(R.id.sb_add_cart)).isChecked());
        dialog.findViewById(R.id.tv_submit).performClick();
        waitFor("cancel result", () -> results.contains("订单已取消"));
        assertEquals("已取消", detail("20240007").getStatusText());
    }

    @Test
    public void anEvaluationSubmitsItsScoreAndTags() throws InterruptedException {
        MyOrderEvaluateViewModel model = new MyOrderEvaluateViewModel();
        model.loadEvaluation(context, "20240005", "1");
        waitFor("evaluation", () -> model.evaluateData().getOrderId() == 20240005);
        NewOrderEvaluateData data = model.evaluateData();
        data.getEmployees().forEach(e -> e.setScore(4));
        data.getEmployees().get(0).getScoreTypes().get(0).getEvaluateTags().get(3).getTags().get(0).setSelect(true);
        data.getProductComments().get(0).setScore(5);
        data.getProductComments().get(0).getTags().get(1).setLocalSelected(true);
        model.submit(context);
        waitFor("submit", () -> model.getEvaluateResult().getValue() != null);
        assertTrue(model.getEvaluateResult().getValue().getMsg(), model.getEvaluateResult().getValue().isSucc());

        MyOrderEvaluateViewModel again = new MyOrderEvaluateViewModel();
        again.loadEvaluation(context, "20240005", "1");
        waitFor("evaluation again", () -> again.evaluateData().getOrderId() == 20240005);
        NewOrderEvaluateData saved = again.evaluateData();
        assertTrue(saved.isCommented());
        assertEquals(5, saved.getProductComments().get(0).getScore());
        assertTrue(saved.getProductComments().get(0).getTags().get(1).isLocalSelected());
        assertEquals(4, saved.getEmployees().get(1).getScore());
        assertTrue(saved.getEmployees().get(0).getScoreTypes().get(0).getEvaluateTags().get(3).getTags().get(0).getSelect());
    }

    @Test
    public void anEvaluationWithoutAProductScoreIsRefused() throws InterruptedException {
        MyOrderEvaluateViewModel model = new MyOrderEvaluateViewModel();
        model.loadEvaluation(context, "20240008", "1");
        waitFor("evaluation", () -> model.evaluateData().getOrderId() == 20240008);
        model.evaluateData().getEmployees().forEach(e -> e.setScore(5));
        model.submit(context);
        waitFor("submit", () -> model.getEvaluateResult().getValue() != null);
        assertEquals("请为商品评分", model.getEvaluateResult().getValue().getMsg());
    }

    @Test
    public void anInvoiceEmailRequestReachesTheStandIn() throws InterruptedException {
        Intent intent = new Intent(context, InvoiceActivity.class).putExtra("orderId", "20240009").putExtra("type", 1);
        InvoiceActivity activity = Robolectric.buildActivity(InvoiceActivity.class, intent).setup().get();
        TextView info = activity.findViewById(R.id.tv_invoice_info);
        waitFor("invoice titles", () -> info.getText().toString().contains("示例科技有限公司"));
        ((EditText) activity.findViewById(R.id.et_invoice_title)).setText("示例科技有限公司");
        ((EditText) activity.findViewById(R.id.et_invoice_email)).setText("not-an-email");
        activity.findViewById(R.id.tv_invoice_apply).performClick();
        waitFor("applied", () -> toast().equals("发票申请已提交"));
        activity.findViewById(R.id.tv_invoice_email).performClick();
        waitFor("refused", () -> toast().equals("邮箱格式不正确"));
        ((EditText) activity.findViewById(R.id.et_invoice_email)).setText("buyer@example.com");
        activity.findViewById(R.id.tv_invoice_email).performClick();
        waitFor("sent", () -> toast().equals("发票已发送至 buyer@example.com"));
    }

    @Test
    public void staffHomeLikesAStaffMember() throws InterruptedException {
        Intent intent = new Intent(context, StaffHomeActivity.class).putExtra("staffId", 502).putExtra("job", 2).putExtra("orderId", 20240003);
        StaffHomeActivity activity = Robolectric.buildActivity(StaffHomeActivity.class, intent).setup().get();
        TextView likes = activity.findViewById(R.id.tv_staff_likes);
        waitFor("staff home " + likes.getText(), () -> likes.getText().toString().equals("赞 30  踩 0"));
        activity.findViewById(R.id.tv_staff_like).performClick();
        waitFor("liked", () -> likes.getText().toString().equals("赞 31  踩 0"));
    }

    @Test
    public void noDisturbSettingIsKeptForItsChannel() throws InterruptedException {
        Intent intent = new Intent(context, NoDisturbSettingActivity.class).putExtra("itemType", 2).putExtra("itemName", "活动消息");
        NoDisturbSettingActivity activity = Robolectric.buildActivity(NoDisturbSettingActivity.class, intent).setup().get();
        SwitchButton button = activity.findViewById(R.id.no_disturb_switch_btn);
        button.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MsgNoDisturbUtil.isNoDisturb(2));
        NoDisturbSettingActivity reopened = Robolectric.buildActivity(NoDisturbSettingActivity.class, intent).setup().get();
        assertTrue(((SwitchButton) reopened.findViewById(R.id.no_disturb_switch_btn)).isChecked());
    }

    /** Keeps the messages the action presenter reports. */
    static final class ActionView implements OrderActionPresenter.OrderActionView {
        final List<String> results;

        ActionView(List<String> results) {
            this.results = results;
        }

        @Override
        public void onActionStart() {
        }

        @Override
        public void onActionEnd() {
        }

        @Override
        public void setLoading(boolean isLoading) {
        }

        @Override
        public void onOrderStatusResult(boolean needRefresh, String message) {
            results.add(message);
        }

        @Override
        public void showToast(String message) {
            results.add(message);
        }

        @Override
        public void finishPage() {
        }

        @Override
        public void onLocated(GpsLocation location) {
        }

        @Override
        public void stopRefresh() {
        }
    }
}
