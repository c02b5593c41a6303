/*
 * Exercises cart, checkout and payment through CartApi, CartConfirmPresenter, PaymentPresenter and
 * the pages built on them, against the backend that BackendStub.start() brings up once per class.
 * Each test starts from a cart emptied and refilled with one of product 100001 and one of 100002,
 * which the tests read as index 0 and index 1. The totals below trace to 3999.00 for 100001 and
 * 899.00 for 100002, summing to 4898.00. Requests answer through Keep or KeepObject into an
 * AtomicReference, and presenter views are dynamic proxies that record arguments per method name
 * for await() to poll. After each test, letAnswersLand() drains running calls so no answer reaches
 * the next setup.
 */
package com.ch999.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ch999.cart.model.CartListData;
import com.ch999.cart.model.CartUpdateBean;
import com.ch999.cart.model.CartConfirmOrderEntity;
import com.ch999.cart.model.CommitOrderEntity;
import com.ch999.cart.model.CommitOrderRequestEntity;
import com.ch999.cart.model.OrderPayStateEntity;
import com.ch999.cart.view.CartInfoFragment;
import com.ch999.jiujibase.data.AddressBean;
import com.ch999.cart.presenter.CartConfirmContract;
import com.ch999.cart.presenter.CartConfirmPresenter;
import com.ch999.jiujibase.request.ServiceRequests;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.jiujibase.util.ObjectCallback;
import com.ch999.payment.presenter.PaymentPresenter;
import com.ch999.payment.view.PaymentActivity;
import com.ch999.payment.view.PaymentView;
import com.scorpio.baselib.http.HttpClientTest;
import com.scorpio.baselib.http.callback.GenericsParser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

import app.order.CartApi;
import backend.BackendStub;
import okhttp3.Call;

/**
 * The cart, checkout and payment jobs through CartApi, CartConfirmPresenter and PaymentPresenter
 * against the backend stand-in. Needs the base module's callbacks and beans (ActivityJsonCallback,
 * AddressBean, ...): left out of the test compile (pom.xml, testExcludes) until they are in.
 */
@RunWith(RobolectricTestRunner.class)
public class CartJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final CartApi cartApi = new CartApi();

    @BeforeClass
    public static void startBackend() {
        BackendStub.start();
    }

    /**
     * Stores whatever the request answers in the shared reference: the parsed data on success, or
     * the exception on failure. A caller that casts the value to its data type gets a
     * ClassCastException when an error came back. The stock test casts to Exception to read a
     * refusal message.
     */
    static class Keep<T> extends ActivityJsonCallback<T> {
        final AtomicReference<Object> into;

        Keep(Context context, AtomicReference<Object> into) {
            // GenericsParser is handed in here; the anonymous subclass at each use keeps the type
            // argument in the generic superclass.
            super(context, new GenericsParser());
            this.into = into;
        }

        @Override
        public void onSucc(Object data, String extraData, String extraMsg, int id) {
            // The data is stored as given, including null; only KeepObject replaces a null answer.
            into.set(data);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // A failed request stores its exception in the same slot as data, so readers must
            // check the type before casting.
            into.set(e);
        }
    }

    /**
     * The ObjectCallback counterpart of Keep, used for calls such as deleting cart items.
     */
    static class KeepObject<T> extends ObjectCallback<T> {
        final AtomicReference<Object> into;

        KeepObject(Context context, AtomicReference<Object> into) {
            super(context);
            this.into = into;
        }

        @Override
        public void onSucc(T data, String extraData, String extraMsg, int id) {
            // A null answer is stored as an empty string, so the reference is not left null once
            // any answer has come.
            into.set(data == null ? "" : data);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            into.set(e);
        }
    }

    /** A view of the given interface that keeps the arguments of each call by method name. */
    @SuppressWarnings("unchecked")
    static <V> V recorder(Class<V> type, Map<String, Object[]> calls) {
        // Each call on the proxy returns null, so it only serves interfaces whose methods return
        // void or objects; a primitive return type would make the call throw NullPointerException
        // on unboxing. Each call overwrites the earlier arguments under its method name, so only
        // the latest call per name is kept, and overloads share one key.
        return (V) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            // ConcurrentHashMap rejects null values, so a call without arguments is stored as an
            // empty array.
            calls.put(m.getName(), args == null ? new Object[0] : args);
            return null;
        });
    }

    static Object[] await(Map<String, Object[]> calls, String method) throws InterruptedException {
        // Polls up to 500 times, 10 ms apart (about five seconds), idling the main looper each
        // round so callbacks posted there run.
        for (int i = 0; i < 500 && !calls.containsKey(method); i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // On timeout, the failure message lists the method names that were called instead.
        assertTrue("no call of " + method + ", got " + calls.keySet(), calls.containsKey(method));
        return calls.get(method);
    }

    /**
     * Lists the cart and casts the answer; an error answer surfaces here as a ClassCastException.
     */
    private CartListData list() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        cartApi.listCart(context, new Keep<CartListData>(context, result) {
        });
        HttpClientTest.await(result);
        return (CartListData) result.get();
    }

    /** Answers still on their way land in this test, not on the next test's setup. */
    @org.junit.After
    public void letAnswersLand() throws InterruptedException {
        // Reads the dispatcher of the shared HTTP client, so every call still running finishes
        // within this test.
        waitFor("requests answered", () -> com.scorpio.baselib.http.HttpManager.client().dispatcher().runningCallsCount() == 0);
        // One more idle runs callbacks that the finished calls posted, before the next @Before
        // lists the cart.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    @Before
    public void emptyCartThenAdd() throws Exception {
        // Every entry found is deleted in one request, keyed by basket id and ppid. The two
        // products are then added one at a time, each awaited before the next.
        List<CartListData.CarPostBean> all = new ArrayList<>();
        for (CartListData.CartProductBean p : list().getProducts()) {
            all.add(new CartListData.CarPostBean(p.getBasketId(), p.getPpid()));
        }
        AtomicReference<Object> deleted = new AtomicReference<>();
        cartApi.deleteCartItems(context, all, new KeepObject<String>(context, deleted) {
        });
        HttpClientTest.await(deleted);
        for (int ppid : new int[]{100001, 100002}) {
            AtomicReference<Object> added = new AtomicReference<>();
            new ServiceRequests().addToBasket(context, ppid, 1, new Keep<String>(context, added) {
            });
            HttpClientTest.await(added);
        }
    }

    @Test
    public void cartListsWhatTheBasketHolds() throws Exception {
        CartListData cart = list();
        // Two entries summing to 4898.00 = 3999.00 + 899.00.
        assertEquals(2, cart.getProducts().size());
        assertEquals("手机 X 128G 黑色", cart.getProducts().get(0).getName());
        assertEquals("4898.00", cart.getTotalPrice());
    }

    @Test
    public void changingACountUpdatesTheTotal() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        // Setting 100002 to a count of 3 gives 3999.00 + 3 × 899.00 = 6696.00, and the list then
        // shows 3 at index 1.
        cartApi.updateCart(context, 100002, 3, 0, new Keep<CartUpdateBean>(context, result) {
        });
        HttpClientTest.await(result);
        assertEquals("6696.00", ((CartUpdateBean) result.get()).getTotalPrice());
        assertEquals(3, list().getProducts().get(1).getCount());
    }

    @Test
    public void deletingItemsLeavesTheRest() throws Exception {
        List<CartListData.CarPostBean> first = new ArrayList<>();
        // Basket id and ppid are both 100001 here, so this relies on the phone's basket id
        // matching its ppid.
        first.add(new CartListData.CarPostBean(100001, 100001));
        AtomicReference<Object> deleted = new AtomicReference<>();
        cartApi.deleteCartItems(context, first, new KeepObject<String>(context, deleted) {
        });
        HttpClientTest.await(deleted);
        // Only the earphones remain, now at index 0.
        assertEquals(1, list().getProducts().size());
        assertEquals(100002, list().getProducts().get(0).getPpid());
    }

    @Test
    public void checkoutConfirmsAndSubmitsAnOrderThatShowsAsSubmitted() throws Exception {
        Map<String, Object[]> calls = new ConcurrentHashMap<>();
        // Both views record into one map, so await() finds a call whichever view made it.
        CartConfirmPresenter presenter = new CartConfirmPresenter(recorder(CartConfirmContract.CartConfirmView.class, calls), context);
        presenter.setDetailView(recorder(CartConfirmContract.DetailView.class, calls));
        presenter.loadConfirmOrder("cart", "100001,100002", false, "", "", "");
        // The first argument of showConfirmOrder is the quoted order, with the same 4898.00 as the
        // cart.
        CartConfirmOrderEntity confirm = (CartConfirmOrderEntity) await(calls, "showConfirmOrder")[0];
        assertEquals("4898.00", confirm.getTotalPrice());

        // Distribution "2", address "1" and pay 1 are the fields committed. The later list() shows
        // that committing clears the submitted products from the cart.
        CommitOrderEntity entity = new CommitOrderEntity();
        entity.id = "100001,100002";
        entity.type = "cart";
        entity.distribution = "2";
        entity.address = "1";
        entity.pay = 1;
        presenter.commitOrder(entity);
        CommitOrderRequestEntity result = (CommitOrderRequestEntity) await(calls, "showCommitResult")[0];
        assertEquals("4898.00", result.getOrder().getTotalPrice());
        assertTrue(list().getProducts().isEmpty());

        // The pay state is read by the returned order id and the committed total.
        presenter.loadPayState("1", result.getOrder().getId(), "4898.00", "");
        OrderPayStateEntity state = (OrderPayStateEntity) await(calls, "showPayState")[0];
        // The order info text must report the order as submitted.
        assertTrue(state.getOrderInfo().contains("订单状态：已提交"));
    }

    @Test
    public void payResultShowsUnpaidAfterTheCancelledPayment() throws Exception {
        Map<String, Object[]> calls = new ConcurrentHashMap<>();
        CartConfirmPresenter confirm = new CartConfirmPresenter(recorder(CartConfirmContract.CartConfirmView.class, calls), context);
        confirm.setDetailView(recorder(CartConfirmContract.DetailView.class, calls));
        CommitOrderEntity entity = new CommitOrderEntity();
        entity.id = "100002";
        entity.distribution = "1";
        entity.pay = 1;
        confirm.commitOrder(entity);
        String orderId = ((CommitOrderRequestEntity) await(calls, "showCommitResult")[0]).getOrder().getId();

        // PaymentPresenter needs an activity, so a bare one is built. Its view records into the
        // same map, so onFail is awaited alongside the presenter's calls.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PaymentPresenter payment = new PaymentPresenter(activity, activity, recorder(PaymentView.class, calls));
        // The test expects requesting ALI_APP payment to end in onFail.
        payment.requestPayUrl("899.00", 0, 2, 1, "ALI_APP", orderId, "", 0, 0, new Intent());
        await(calls, "onFail");

        confirm.loadPayState("1", orderId, "899.00", "");
        OrderPayStateEntity state = (OrderPayStateEntity) await(calls, "showPayState")[0];
        // After that failed payment, the pay state must be 2 with the unpaid title.
        assertEquals(2, state.getPayState());
        assertEquals("订单未支付", state.getTitle());
    }

    @Test
    public void payResultOfARecoveryCardOrderWaitsForTheRecycleOrderPush() throws Exception {
        // the seeded order 20240010 was paid with a recovery rights card; no recycle order exists yet
        Intent intent = new Intent(context, CommitPaySuccessActivity.class).putExtra("id", "20240010").putExtra("type", 1);
        CommitPaySuccessActivity result = Robolectric.buildActivity(CommitPaySuccessActivity.class, intent).setup().get();
        // The topic gets a dev segment when ApiUrls.isDev() holds, and one of two numeric segments
        // depending on AppConfigUtils.isFeatureOn(), so the test builds the same path under either
        // setting.
        String topic = "recycle/" + (api.ApiUrls.isDev() ? "dev/" : "") + "order/"
                + (com.ch999.jiujibase.util.AppConfigUtils.isFeatureOn() ? 10000 : 10001) + "/recover-order-success/20240010";
        String push = "{\"type\":2,\"recoverOrderInfoLink\":\"https://m.shop.example/recover/20240010\"}";
        // The publish is retried until it answers 1, which the test takes as the page listening on
        // the topic.
        waitFor("the page waiting on the recycle push", () -> com.ch999.lib.mqtt.util.MqttClient.publish(topic, push) == 1);
        waitFor("the recycle order", () -> "查看回收单".equals(text(result, R.id.tv_left_button)));
        // Once the button shows the recycle-order label, a second publish must answer 0.
        assertEquals(0, com.ch999.lib.mqtt.util.MqttClient.publish(topic, push));
    }

    static void waitFor(String what, java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times, 10 ms apart, with the main looper idled each round.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // The final check re-evaluates the condition, so one that turned true on the last round
        // still passes.
        assertTrue(what, condition.getAsBoolean());
    }

    static String text(Activity activity, int id) {
        // Casts the found view to TextView, so the id must name a TextView or a subclass such as
        // Button or EditText.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void cartTabListsTheBasket() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CartInfoFragment tab = new CartInfoFragment();
        // commitNow attaches the fragment synchronously, so getView() is usable on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        LinearLayout rows = tab.getView().findViewById(R.id.ll_cart_products);
        waitFor("two rows", () -> rows.getChildCount() == 2);
        assertEquals("手机 X 128G 黑色", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_cart_product_name)).getText().toString());
        TextView total = tab.getView().findViewById(R.id.tv_cart_total);
        assertTrue(total.getText().toString().contains("4898.00"));

        // Plus on row 1 raises the earphones to 2: 3999.00 + 2 × 899.00 = 5797.00.
        rows.getChildAt(1).findViewById(R.id.tv_cart_plus).performClick();
        waitFor("the new total", () -> total.getText().toString().contains("5797.00"));
        // Deleting row 0 then leaves 2 × 899.00 = 1798.00.
        rows.getChildAt(0).findViewById(R.id.tv_cart_delete).performClick();
        waitFor("one row left", () -> rows.getChildCount() == 1);
        assertTrue(total.getText().toString().contains("1798.00"));

        // Settling must start the confirm page with the remaining entry's ppid as its id.
        tab.getView().findViewById(R.id.tv_cart_settle).performClick();
        waitFor("the confirm page", () -> Shadows.shadowOf(host).peekNextStartedActivity() != null);
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(CartConfirmOrderActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("100002", started.getStringExtra("id"));
    }

    @Test
    public void cartTabPostsTheBasketCountForTheBadge() throws Exception {
        AtomicReference<Object> count = new AtomicReference<>();
        // Otto finds the @Subscribe method on this anonymous object. Only events whose action is
        // 10030 are kept, and their object must be the count 2.
        Object badge = new Object() {
            @com.squareup.otto.Subscribe
            public void on(com.scorpio.mylib.ottoBusProvider.BusEvent event) {
                if (event.getAction() == 10030) {
                    count.set(event.getObject());
                }
            }
        };
        com.scorpio.mylib.ottoBusProvider.BusProvider.getInstance().register(badge);
        try {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CartInfoFragment()).commitNow();
            waitFor("the basket count", () -> count.get() != null);
            assertEquals(2, count.get());
        } finally {
            // Unregistering in finally keeps this subscriber from catching events in later tests,
            // even when the assertion fails.
            com.scorpio.mylib.ottoBusProvider.BusProvider.getInstance().unregister(badge);
        }
    }

    @Test
    public void cartTabFiltersToOneEntry() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CartInfoFragment tab = new CartInfoFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        LinearLayout rows = tab.getView().findViewById(R.id.ll_cart_products);
        waitFor("two rows", () -> rows.getChildCount() == 2);
        // Tapping a row's name filters the tab to that entry, so the total then shows only 899.00.
        rows.getChildAt(1).findViewById(R.id.tv_cart_product_name).performClick();
        waitFor("one row", () -> rows.getChildCount() == 1);
        assertTrue(((TextView) tab.getView().findViewById(R.id.tv_cart_total)).getText().toString().contains("899.00"));
    }

    @Test
    public void cartTabChangesAnEntrysSpec() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CartInfoFragment tab = new CartInfoFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        LinearLayout rows = tab.getView().findViewById(R.id.ll_cart_products);
        waitFor("two rows", () -> rows.getChildCount() == 2);
        // A long press on row 0 opens the SKU list. Choosing the first SKU replaces the entry, and
        // the phone is then expected as the second row.
        rows.getChildAt(0).performLongClick();
        waitFor("the skus", () -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        waitFor("the entry replaced", () -> rows.getChildCount() == 2 && "手机 X 128G 黑色".equals(
                ((TextView) rows.getChildAt(1).findViewById(R.id.tv_cart_product_name)).getText().toString()));
    }

    /** A tab with the basket's two rows. */
    static CartInfoFragment cartTab() throws InterruptedException {
        // Builds the same host and tab as the inline versions above, returning only once both rows
        // are drawn.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CartInfoFragment tab = new CartInfoFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        LinearLayout rows = tab.getView().findViewById(R.id.ll_cart_products);
        waitFor("two rows", () -> rows.getChildCount() == 2);
        return tab;
    }

    static void waitForToast(String text) throws InterruptedException {
        // Compares against the latest toast only, so a matching toast that was later covered by
        // another does not count.
        waitFor(text, () -> text.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void cartTabSharesTheBasketLinkForTheChosenArea() throws Exception {
        CartInfoFragment tab = cartTab();
        // Reset clears the remembered dialogs, so the wait below ends only on a dialog opened by
        // the long press.
        org.robolectric.shadows.ShadowAlertDialog.reset();
        tab.getView().findViewById(R.id.tv_cart_total).performLongClick();
        waitFor("the area", () -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
        android.app.AlertDialog area = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        ((android.widget.EditText) Shadows.shadowOf(area).getView()).setText("成都");
        area.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the share sheet", () -> Shadows.shadowOf(tab.getActivity()).peekNextStartedActivity() != null);
        // The started activity is a chooser, and the send intent is its EXTRA_INTENT. Its text
        // must hold the entry count, the typed area and a link.
        Intent send = Shadows.shadowOf(tab.getActivity()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("我的购物车（2 件） 成都 https://"));
    }

    @Test
    public void cartTabBindsAGreetingCard() throws Exception {
        CartInfoFragment tab = cartTab();
        org.robolectric.shadows.ShadowAlertDialog.reset();
        ((LinearLayout) tab.getView().findViewById(R.id.ll_cart_products)).getChildAt(0).findViewById(R.id.tv_cart_card).performClick();
        android.app.AlertDialog card = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // The form's children 0 and 2 are the fields filled in; child 1 is left untouched.
        LinearLayout form = (LinearLayout) Shadows.shadowOf(card).getView();
        ((TextView) form.getChildAt(0)).setText("小王");
        ((TextView) form.getChildAt(2)).setText("生日快乐");
        card.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        waitForToast("贺卡已绑定：手机 X 128G 黑色");
    }

    @Test
    public void greetingCardOfAnEntryGoneFromTheBasketIsRefused() throws Exception {
        CartInfoFragment tab = cartTab();
        List<CartListData.CarPostBean> first = new ArrayList<>();
        // The phone is deleted after the tab drew its rows, so row 0 still shows it, and binding a
        // card to it must be refused.
        first.add(new CartListData.CarPostBean(100001, 100001));
        AtomicReference<Object> deleted = new AtomicReference<>();
        cartApi.deleteCartItems(context, first, new KeepObject<String>(context, deleted) {
        });
        HttpClientTest.await(deleted);
        org.robolectric.shadows.ShadowAlertDialog.reset();
        ((LinearLayout) tab.getView().findViewById(R.id.ll_cart_products)).getChildAt(0).findViewById(R.id.tv_cart_card).performClick();
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        waitForToast("购物车中没有该商品");
    }

    @Test
    public void cartTabShowsTheActivePrice() throws Exception {
        TextView total = cartTab().getView().findViewById(R.id.tv_cart_total);
        // 4898.00 less 50.00 gives 4848.00, shown after the plain total together with the 50.00
        // saved.
        waitFor("the active price", () -> total.getText().toString().endsWith("合计 ¥4898.00  到手 ¥4848.00（已省 ¥50.00）"));
    }

    @Test
    public void cartTabShowsTheRushResult() throws Exception {
        CartInfoFragment tab = cartTab();
        ((LinearLayout) tab.getView().findViewById(R.id.ll_cart_products)).getChildAt(1).findViewById(R.id.tv_cart_product_count).performClick();
        waitForToast("蓝牙耳机 Pro 抢购成功");
    }

    @Test
    public void rushOfAnEntryGoneFromTheBasketFailed() throws Exception {
        CartInfoFragment tab = cartTab();
        List<CartListData.CarPostBean> second = new ArrayList<>();
        second.add(new CartListData.CarPostBean(100002, 100002));
        AtomicReference<Object> deleted = new AtomicReference<>();
        cartApi.deleteCartItems(context, second, new KeepObject<String>(context, deleted) {
        });
        // With the earphones deleted behind the tab's back, the same tap on the stale row must
        // report failure.
        HttpClientTest.await(deleted);
        ((LinearLayout) tab.getView().findViewById(R.id.ll_cart_products)).getChildAt(1).findViewById(R.id.tv_cart_product_count).performClick();
        waitForToast("蓝牙耳机 Pro 抢购失败");
    }

    @Test
    public void confirmPageAppliesAnOrderService() throws Exception {
        Intent intent = new Intent(context, CartConfirmOrderActivity.class).putExtra("type", "cart").putExtra("id", "100001");
        CartConfirmOrderActivity confirm = Robolectric.buildActivity(CartConfirmOrderActivity.class, intent).setup().get();
        LinearLayout products = confirm.findViewById(R.id.ll_products);
        // Only 100001 is on this page, so its total starts at 3999.00.
        waitFor("the product", () -> products.getChildCount() == 1);
        org.robolectric.shadows.ShadowAlertDialog.reset();
        products.getChildAt(0).findViewById(R.id.tv_cart_product_price).performClick();
        waitFor("the services", () -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
        // Service item 1 costs 169.00, so 3999.00 becomes 4168.00.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        waitForToast("已选服务：两年延保 ¥169.00");
        waitFor("the service in the total", () -> text(confirm, R.id.tv_total_price).contains("4168.00"));
    }

    @Test
    public void cartTabAppliesAService() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CartInfoFragment tab = new CartInfoFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        LinearLayout rows = tab.getView().findViewById(R.id.ll_cart_products);
        waitFor("two rows", () -> rows.getChildCount() == 2);
        rows.getChildAt(0).findViewById(R.id.tv_cart_product_price).performClick();
        waitFor("the services", () -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        // String.valueOf turns a missing toast into "null" instead of throwing, and startsWith
        // ignores the price after the service name.
        waitFor("the service applied", () -> String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).startsWith("已选服务：一年延保"));
    }

    @Test
    public void confirmPageSubmitsTheOrderAndOpensTheSuccessPage() throws Exception {
        Intent intent = new Intent(context, CartConfirmOrderActivity.class)
                .putExtra("type", "cart").putExtra("id", "100001,100002");
        CartConfirmOrderActivity confirm = Robolectric.buildActivity(CartConfirmOrderActivity.class, intent).setup().get();
        // Waits for both products, the default address and an enabled submit before reading the
        // total.
        waitFor("the products and the default address", () -> ((LinearLayout) confirm.findViewById(R.id.ll_products)).getChildCount() == 2
                && text(confirm, R.id.tv_address).contains("南屏街 88 号") && confirm.findViewById(R.id.btn_submit).isEnabled());
        assertTrue(text(confirm, R.id.tv_total_price).contains("4898.00"));
        confirm.findViewById(R.id.tv_coupon).performClick();
        waitFor("the coupons", () -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
        // Coupon item 1 takes 50.00 off, so 4898.00 becomes 4848.00.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        waitFor("the coupon chosen", () -> text(confirm, R.id.tv_coupon).contains("新人立减 50 元")
                && text(confirm, R.id.tv_total_price).contains("4848.00"));
        // Pay-at-store is chosen before submitting, and the success page must be the next activity
        // started.
        confirm.findViewById(R.id.rb_pay_store).performClick();
        confirm.findViewById(R.id.btn_submit).performClick();
        waitFor("the success page", () -> Shadows.shadowOf(confirm).peekNextStartedActivity() != null);
        Intent started = Shadows.shadowOf(confirm).getNextStartedActivity();
        assertEquals(CommitOrderSuccessActivity.class.getName(), started.getComponent().getClassName());
        // Submitting cleared both entries from the cart.
        assertTrue(list().getProducts().isEmpty());

        CommitOrderSuccessActivity success = Robolectric.buildActivity(CommitOrderSuccessActivity.class, started).setup().get();
        // The order travels to the success page as the serializable "data" extra, and its total
        // keeps the coupon.
        CommitOrderRequestEntity order = (CommitOrderRequestEntity) started.getSerializableExtra("data");
        assertTrue(text(success, R.id.tvOrderNo).contains(order.getOrder().getId()));
        assertEquals("4848.00", order.getOrder().getTotalPrice());
        androidx.recyclerview.widget.RecyclerView goods = success.findViewById(R.id.rvRecommend);
        waitFor("the recommended goods", () -> goods.getAdapter() != null && goods.getAdapter().getItemCount() == 2);
        // the bundle added to the order joins its goods, each once at its bundle price
        android.view.ViewGroup bundles = success.findViewById(R.id.recommendPackageContainer);
        waitFor("the bundle", () -> bundles.findViewById(R.id.btnBuy) != null);
        // Buying the bundle adds its goods to the order: 4848.00 + 3989.00 + 889.00 = 9726.00
        // paid.
        bundles.findViewById(R.id.btnBuy).performClick();
        waitForToast("已加入订单");
        Activity detail = Robolectric.buildActivity(com.ch999.order.OrderActivity.class,
                new Intent(context, com.ch999.order.OrderActivity.class).putExtra("orderId", order.getOrder().getId())).setup().get();
        waitFor("the bundle's goods", () -> detail.findViewById(com.ch999.order.R.id.tv_order_price) != null
                && text(detail, com.ch999.order.R.id.tv_order_products).endsWith("手机 X 128G 黑色 ×1  ¥3989.00\n蓝牙耳机 Pro ×1  ¥889.00")
                && text(detail, com.ch999.order.R.id.tv_order_price).equals("实付款：¥9726.00"));
    }

    @Test
    public void overStockIsRefusedThenPickedUpAtAStoreWithoutAnExpressQuote() throws Exception {
        // 5 more of the earphones beside the one in the cart are refused (5 in stock)
        AtomicReference<Object> bought = new AtomicReference<>();
        // A buy-now of 5 earphones is expected to fail. Its exception lands in the reference, and
        // its message is the stock refusal.
        new app.order.OrderApi(context).buyNow(context, "100002", "0", 5, new Keep<String>(context, bought) {
        });
        HttpClientTest.await(bought);
        assertEquals("库存不足", ((Exception) bought.get()).getMessage());
        // orders bought again put theirs back beyond it: 1 + 2 + 2 + 1
        for (String again : new String[]{"20240004", "20240010", "20240012"}) {
            // Each rebuy is awaited before the next, so the confirm page below reads the stock
            // left after all three.
            AtomicReference<Object> rebought = new AtomicReference<>();
            new com.ch999.order.model.request.OrderActionApi().rebuyOrder(context, again, new Keep<com.ch999.jiujibase.data.OrderRebuyData>(context, rebought) {
            });
            HttpClientTest.await(rebought);
        }
        Intent intent = new Intent(context, CartConfirmOrderActivity.class)
                .putExtra("type", "cart").putExtra("id", "100002").putExtra("addressId", "1");
        CartConfirmOrderActivity confirm = Robolectric.buildActivity(CartConfirmOrderActivity.class, intent).setup().get();
        android.widget.RadioButton store = confirm.findViewById(R.id.rb_store);
        // With too little stock, store pickup must be checked, express hidden, and the stock
        // message must say the goods need transferring.
        waitFor("pick-up only, sent for", () -> store.isChecked() && confirm.findViewById(R.id.rb_express).getVisibility() != android.view.View.VISIBLE
                && text(confirm, R.id.tv_stock_message).contains("需调货"));
        // the page quotes once the delivery types are in: express, not offered, is never quoted
        org.junit.Assert.assertFalse(org.robolectric.shadows.ShadowToast.showedToast("蓝牙耳机 Pro 库存不足，仅剩 5 件"));
        // The remind box is ticked and the first store chosen. The remind message and an enabled
        // submit are then required before the pickup name and phone are filled in.
        confirm.findViewById(R.id.cb_stock_remind).performClick();
        org.robolectric.shadows.ShadowAlertDialog.reset();
        confirm.findViewById(R.id.tv_store).performClick();
        waitFor("the stores", () -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        waitFor("the remind", () -> text(confirm, R.id.tv_stock_message).contains("到货后将提醒您") && confirm.findViewById(R.id.btn_submit).isEnabled());
        ((TextView) confirm.findViewById(R.id.et_pickup_name)).setText("张三");
        ((TextView) confirm.findViewById(R.id.et_pickup_phone)).setText("13800000001");
        confirm.findViewById(R.id.rb_pay_store).performClick();
        confirm.findViewById(R.id.btn_submit).performClick();
        waitFor("the success page", () -> Shadows.shadowOf(confirm).peekNextStartedActivity() != null);
        CommitOrderRequestEntity order = (CommitOrderRequestEntity) Shadows.shadowOf(confirm).getNextStartedActivity().getSerializableExtra("data");
        // The committed order must carry store pickup as its distribution.
        assertEquals("门店自提", order.getOrder().getDistribution());
        // its detail names the store it is picked up at
        Intent detail = new Intent(context, com.ch999.order.OrderActivity.class).putExtra("orderId", order.getOrder().getId());
        Activity shown = Robolectric.buildActivity(com.ch999.order.OrderActivity.class, detail).setup().get();
        // The order detail must name the chosen store and its address.
        waitFor("the store", () -> shown.findViewById(com.ch999.order.R.id.tv_order_delivery) != null
                && text(shown, com.ch999.order.R.id.tv_order_delivery).equals("门店自提  昆明南屏店 南屏街 1 号"));
    }

    @Test
    public void confirmPageAddsARecommendedPartAndTakesItOut() throws Exception {
        Intent intent = new Intent(context, CartConfirmOrderActivity.class).putExtra("type", "cart").putExtra("id", "100001");
        CartConfirmOrderActivity confirm = Robolectric.buildActivity(CartConfirmOrderActivity.class, intent).setup().get();
        androidx.recyclerview.widget.RecyclerView parts = confirm.findViewById(R.id.rv_recommend_parts);
        waitFor("the recommended part", () -> parts.getChildCount() == 1);
        // the part goes in once, not with the earphone already in the cart
        parts.getChildAt(0).performClick();
        // Adding the part gives two products, 3999.00 + 899.00 = 4898.00; tapping it again removes
        // it and leaves 3999.00.
        waitFor("the part in the order", () -> ((LinearLayout) confirm.findViewById(R.id.ll_products)).getChildCount() == 2
                && text(confirm, R.id.tv_total_price).contains("4898.00"));
        parts.getChildAt(0).performClick();
        waitFor("the part taken out", () -> ((LinearLayout) confirm.findViewById(R.id.ll_products)).getChildCount() == 1
                && text(confirm, R.id.tv_total_price).contains("3999.00"));
        // The cart's earphone entry keeps its count of 1, so the part only changes the order.
        assertEquals(1, list().getProducts().get(1).getCount());
    }

    @Test
    public void balanceWithThePayPasswordPaysTheOrderWhichDrawsTheLottery() throws Exception {
        Intent intent = new Intent(context, CartConfirmOrderActivity.class).putExtra("type", "cart").putExtra("id", "100002");
        CartConfirmOrderActivity confirm = Robolectric.buildActivity(CartConfirmOrderActivity.class, intent).setup().get();
        waitFor("the balance offered", () -> confirm.findViewById(R.id.cb_balance).getVisibility() == android.view.View.VISIBLE
                && confirm.findViewById(R.id.btn_submit).isEnabled() && text(confirm, R.id.tv_address).contains("南屏街 88 号"));
        // Drains the requests the page started while loading before the total is read.
        letAnswersLand();
        // The amount is the total with its label and currency sign removed, compared later with
        // the order's total and the paid line.
        String amount = text(confirm, R.id.tv_total_price).replace("合计：¥", "");
        confirm.findViewById(R.id.cb_balance).performClick();
        // the coins go first, the balance pays the rest
        assertTrue(text(confirm, R.id.cb_coin).contains("50.00"));
        // The coin box is clicked after checking that it shows 50.00.
        confirm.findViewById(R.id.cb_coin).performClick();
        org.robolectric.shadows.ShadowAlertDialog.reset();
        // Submitting with balance asks for the pay password in a dialog whose view is the
        // EditText.
        confirm.findViewById(R.id.btn_submit).performClick();
        android.app.AlertDialog password = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        android.widget.EditText input = (android.widget.EditText) Shadows.shadowOf(password).getView();
        // A wrong password must show the error toast. Submitting again opens a new dialog, which
        // is read afresh as the latest.
        input.setText("000000");
        password.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("支付密码错误");
        confirm.findViewById(R.id.btn_submit).performClick();
        password = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        ((android.widget.EditText) Shadows.shadowOf(password).getView()).setText("123456");
        password.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the success page", () -> Shadows.shadowOf(confirm).peekNextStartedActivity() != null);
        Intent started = Shadows.shadowOf(confirm).getNextStartedActivity();
        CommitOrderRequestEntity order = (CommitOrderRequestEntity) started.getSerializableExtra("data");
        // the order keeps its amount and goods: the success page and its detail show them
        assertEquals(amount, order.getOrder().getTotalPrice());
        CommitOrderSuccessActivity success = Robolectric.buildActivity(CommitOrderSuccessActivity.class, started).setup().get();
        assertEquals("订单已支付", text(success, R.id.tvTips));
        Activity detail = Robolectric.buildActivity(com.ch999.order.OrderActivity.class,
                new Intent(context, com.ch999.order.OrderActivity.class).putExtra("orderId", order.getOrder().getId())).setup().get();
        waitFor("its goods", () -> detail.findViewById(com.ch999.order.R.id.tv_order_price) != null
                && text(detail, com.ch999.order.R.id.tv_order_products).matches("蓝牙耳机 Pro ×\\d+  ¥899.00")
                && text(detail, com.ch999.order.R.id.tv_order_price).equals("实付款：¥" + amount));

        Intent paid = new Intent(context, CommitPaySuccessActivity.class).putExtra("id", order.getOrder().getId()).putExtra("type", 1);
        CommitPaySuccessActivity result = Robolectric.buildActivity(CommitPaySuccessActivity.class, paid).setup().get();
        // The pay result page must report success and show the lottery wheel.
        waitFor("paid, with a draw", () -> "支付成功".equals(text(result, R.id.tv_order_pay_state))
                && result.findViewById(R.id.luckpan).getVisibility() == android.view.View.VISIBLE);
        org.robolectric.shadows.ShadowAlertDialog.reset();
        result.findViewById(R.id.luckpan).performClick();
        waitFor("the prize", () -> {
            // Each poll idles the looper through 100 ms, so delayed work from the draw runs until
            // the prize dialog appears.
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            return org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        assertTrue(Shadows.shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("恭喜您抽中："));
    }

    @Test
    public void cancelledPartLeavesIdsThatOnlyContainIt() throws Exception {
        Intent intent = new Intent(context, CartConfirmOrderActivity.class)
                .putExtra("type", "cart").putExtra("id", "100001");
        CartConfirmOrderActivity confirm = Robolectric.buildActivity(CartConfirmOrderActivity.class, intent).setup().get();
        AtomicReference<Object> quoted = new AtomicReference<>();
        // The presenter is replaced with one whose loadStockState only records orderIds, so
        // showCancelResult can be checked without a request.
        confirm.presenter = new CartConfirmPresenter(confirm, confirm) {
            @Override
            public void loadStockState(String products, String address, String stock, String coupon, String card, String orderIds,
                                       String request, String betweenPay, boolean betweenTimeEnd, boolean requestCode, int sendType,
                                       boolean payType, String betweenTimeStart, boolean red, String ye, int posion) {
                quoted.set(orderIds);
            }
        };
        confirm.orderId = "88,5,56";
        // Cancelling part 5 from "88,5,56" must drop only the whole id 5, giving "88,56"; a plain
        // text removal of "5" would also cut into 56.
        confirm.showCancelResult(true, "5");
        assertEquals("88,56", quoted.get());
    }

    @Test
    public void payResultPageShowsTheOrderUnpaid() throws Exception {
        Map<String, Object[]> calls = new ConcurrentHashMap<>();
        CartConfirmPresenter confirm = new CartConfirmPresenter(recorder(CartConfirmContract.CartConfirmView.class, calls), context);
        CommitOrderEntity entity = new CommitOrderEntity();
        entity.id = "100001";
        entity.distribution = "1";
        entity.pay = 1;
        // the balance pays a part, the pay page asks the rest
        entity.balance = "100";
        entity.payPwd = "123456";
        // With balance 100 and the pay password, 100.00 of 3999.00 is paid at once, and the pay
        // page asks for the rest.
        confirm.commitOrder(entity);
        String orderId = ((CommitOrderRequestEntity) await(calls, "showCommitResult")[0]).getOrder().getId();

        Bundle pay = new Bundle();
        pay.putInt("type", 1);
        pay.putString("orderNo", orderId);
        // The pay page is built from the intent the router resolves for the order pay route, with
        // type 1 and the order number.
        Intent payIntent = com.scorpio.mylib.Routers.Router.resolve(context, urls.OrderUrls.ORDER_PAY, pay);
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, payIntent).setup().get();
        LinearLayout methods = payment.findViewById(R.id.ll_pay_methods);
        waitFor("the pay methods", () -> methods.getChildCount() == 2);
        // 3999.00 less the 100 from balance leaves 3899.00.
        assertEquals("¥3899.00", text(payment, R.id.tv_pay_price));
        // The second pay method must end in the unfinished-payment toast.
        methods.getChildAt(1).performClick();
        waitFor("the cancelled payment", () -> "支付未完成".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        Intent intent = new Intent(context, CommitPaySuccessActivity.class).putExtra("id", orderId).putExtra("type", 1);
        CommitPaySuccessActivity result = Robolectric.buildActivity(CommitPaySuccessActivity.class, intent).setup().get();
        waitFor("the unpaid state", () -> "订单未支付".equals(text(result, R.id.tv_order_pay_state)));
        assertTrue(text(result, R.id.tv_order_num).contains(orderId));
        // Either left-button label is accepted. The right button must show, and the lottery wheel
        // stays hidden for an unpaid order.
        assertTrue(text(result, R.id.tv_left_button).equals("我已支付") || text(result, R.id.tv_left_button).equals("重新支付"));
        assertEquals(android.view.View.VISIBLE, result.findViewById(R.id.tv_right_button).getVisibility());
        assertEquals(android.view.View.GONE, result.findViewById(R.id.luckpan).getVisibility());
        androidx.recyclerview.widget.RecyclerView goods = result.findViewById(R.id.recyclerView);
        waitFor("the recommended goods", () -> goods.getChildCount() == 2);
        ((android.view.ViewGroup) goods.getChildAt(1)).getChildAt(2).performClick();
        waitFor("added to the cart", () -> {
            // list() throws checked exceptions, which BooleanSupplier cannot, so a failure counts
            // as not yet and polling goes on until the first cart entry reaches a count of 2.
            try {
                return list().getProducts().get(0).getCount() == 2;
            } catch (Exception e) {
                return false;
            }
        });
    }
}
