/*
 * Robolectric tests that open the product detail page against the backend stub and drive its
 * actions: the deposit reminder, booking an appointment, a rush buy through the confirm-order
 * page, the trade-in tab and its sign-in gate, buy now, an out-of-stock refusal, recommended
 * coupons and products, the cart badge, the pickup store and the customer-service chat. open
 * writes the city into BaseInfo before building the page, and the stub serves a different sale of
 * product 100003 for each city. The Before and After methods save and restore that city so it does
 * not carry over between tests. The helpers wait on the main looper, read or find text views, and
 * wait for started intents and toasts.
 */
package com.ch999.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ch999.imjiuji.activity.ChatActivity;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.product.view.activity.MyBookingActivity;
import com.ch999.product.view.activity.ProductDetailActivity;
import com.ch999.product.view.activity.ReserveNotifyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.BackendStub;
import backend.ProductSaleRoutes;

/**
 * The product page's actions against the backend stand-in, whose product 100003 runs a deposit sale in
 * 昆明 (530102), a rush sale in 成都 (510104) and takes appointments elsewhere, and whose 100001 has a trade-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailActionsTest {
    /**
     * City id held before each test; 0 stands for no city and is written back as an empty string.
     */
    private int savedCity;

    @BeforeClass
    public static void startBackend() {
        BackendStub.start();
    }

    @Before
    public void saveCity() {
        savedCity = BaseInfo.getInstance(RuntimeEnvironment.getApplication()).getInfo().getCityId();
    }

    @After
    public void restoreCity() {
        // Converting 0 to "" leaves an unset city unset instead of storing "0".
        BaseInfo.getInstance(RuntimeEnvironment.getApplication()).update("cityid", savedCity == 0 ? "" : String.valueOf(savedCity));
    }

    /**
     * Polls up to 5 seconds, idling the main looper between 5 ms sleeps so posted network
     * callbacks run, then asserts the condition.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }

    private static ProductDetailActivity open(String ppid, String cityId) throws InterruptedException {
        // The city is written before the activity is built, so the page opens in that city.
        BaseInfo.getInstance(RuntimeEnvironment.getApplication()).update("cityid", cityId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("ppid", ppid);
        ProductDetailActivity activity = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        LinearLayout stores = activity.findViewById(R.id.ll_detail_stores);
        // Rows in the store list are used as the sign that the detail answer has arrived and been
        // drawn.
        await(() -> stores.getChildCount() > 0);
        return activity;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first text view under root showing the given text, or null. */
    private static TextView text(View root, String contains) {
        // Matches on a substring and returns the first match in depth-first order. It returns null
        // when no text view matches, which callers use as "not shown yet".
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(contains)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), contains);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(ProductDetailActivity page, int id) {
        // Searches the whole window, so views in the footer and in included layouts are found too.
        return text(page.getWindow().getDecorView(), id);
    }

    private static Intent awaitStarted(ProductDetailActivity page) throws InterruptedException {
        // The peek leaves the intent queued; getNextStartedActivity then takes it, so a later wait
        // sees only intents started after this one.
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        return shadowOf(page).getNextStartedActivity();
    }

    private static void awaitToast(String text) throws InterruptedException {
        // Only the latest toast counts, and calling equals on the expected text also copes with
        // there being no toast yet.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void depositSaleShowsItsPricesAndSetsTheRemindOnce() throws Exception {
        // In city 530102 the stub serves product 100003 as a deposit sale.
        ProductDetailActivity page = open("100003", "530102");
        assertEquals(View.VISIBLE, page.findViewById(R.id.appointment).getVisibility());
        assertEquals("订金¥20", text(page, R.id.tvDepositPrice));
        assertEquals("活动到手¥109", text(page, R.id.tvActivityPrice));
        assertEquals("可抵¥40", text(page, R.id.tvProductSaveMoney));
        assertEquals(View.VISIBLE, page.findViewById(R.id.flAppointmentTagArea).getVisibility());
        TextView status = page.findViewById(R.id.footer).findViewById(R.id.tv_status);
        assertEquals("开订提醒", status.getText().toString());

        // The first tap sets the reminder and relabels the button. The second tap only answers
        // that the reminder is already set, so it is set once.
        status.performClick();
        awaitToast("订金开始前将提醒您");
        assertEquals("已设置提醒", status.getText().toString());
        status.performClick();
        awaitToast("已设置过提醒");
    }

    @Test
    public void appointmentShowsItsResultDialogAndCountsIt() throws Exception {
        // With no city, product 100003 falls to the appointment branch, so deposit prices are
        // hidden.
        ProductDetailActivity page = open("100003", "");
        String booked = text(page, R.id.numberAppointmentsTv);
        // The count reads as, for example, "已预约12人".
        assertTrue(booked, booked.matches("已预约\\d+人"));
        assertEquals(View.GONE, page.findViewById(R.id.tvDepositPrice).getVisibility());
        page.findViewById(R.id.footer).findViewById(R.id.tv_status).performClick();

        // The reserve page starts synchronously on the tap, so it is read without waiting.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ReserveNotifyActivity.class.getName(), next.getComponent().getClassName());
        ReserveNotifyActivity reserve = Robolectric.buildActivity(ReserveNotifyActivity.class, next).setup().get();
        ((EditText) reserve.findViewById(R.id.etContent)).setText("13800000003");
        reserve.findViewById(R.id.btnSubmit).performClick();
        // The result dialog appears only after the stub answers the submit.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("预约成功", text(dialog.getWindow().getDecorView(), R.id.tvDialogTitle));
        // "我的预约" lists the booking in the app
        dialog.getWindow().getDecorView().findViewById(R.id.btnDialogAction).performClick();
        Intent bookings = shadowOf(reserve).getNextStartedActivity();
        assertEquals(MyBookingActivity.class.getName(), bookings.getComponent().getClassName());
        MyBookingActivity mine = Robolectric.buildActivity(MyBookingActivity.class, bookings).setup().get();
        await(() -> text(mine.getWindow().getDecorView(), "快充充电器 30W") != null);

        // Removing every non-digit turns "已预约12人" into 12.
        int before = Integer.parseInt(booked.replaceAll("\\D", ""));
        ProductDetailActivity again = open("100003", "");
        // the cached answer may show first; the fresh one counts the new booking
        await(() -> ("已预约" + (before + 1) + "人").equals(text(again, R.id.numberAppointmentsTv)));
    }

    @Test
    public void rushSaleRushesOnceThenTheLimitRefuses() throws Exception {
        // In city 510104 the stub serves the rush sale of the same product.
        ProductDetailActivity page = open("100003", "510104");
        assertEquals(View.VISIBLE, page.findViewById(R.id.rushBuy).getVisibility());
        assertTrue(text(page, R.id.tvRushPrice).startsWith("¥99"));
        assertEquals("官网价¥129.00", text(page, R.id.tvMarketPrice));
        TextView buy = page.findViewById(R.id.buy_now);
        assertEquals("立即抢购", buy.getText().toString());

        buy.performClick();
        // the rush answers its basket entry, which the confirm page takes as a rush order
        Intent confirm = awaitStarted(page);
        assertEquals("com.ch999.cart.CartConfirmOrderActivity", confirm.getComponent().getClassName());
        assertEquals("rush", confirm.getStringExtra("type"));
        // at the rush price, from the rush sale's own stock: express is offered and takes the order
        android.app.Activity order = Robolectric.buildActivity(com.ch999.cart.CartConfirmOrderActivity.class, confirm).setup().get();
        // Both the rush price total and the express option come from separate answers, so the test
        // waits for both.
        await(() -> text(order.getWindow().getDecorView(), R.id.tv_total_price).contains("¥99.00")
                && order.findViewById(R.id.rb_express).getVisibility() == View.VISIBLE);
        // both parts (phone, earphones) ticked in stay laid out below the three products, and are ticked out again
        RecyclerView parts = order.findViewById(R.id.rv_recommend_parts);
        LinearLayout products = order.findViewById(R.id.ll_products);
        await(() -> parts.getChildCount() == 2);
        // The taps tick part 0 in, part 1 in, then part 1 out and part 0 out. Each tap must change
        // the product row count while the parts list keeps its two items.
        for (int i : new int[]{0, 1, 1, 0}) {
            // The count is captured on each pass so the lambda compares against the count from
            // before that tap.
            int before = products.getChildCount();
            parts.getChildAt(i).performClick();
            await(() -> products.getChildCount() != before && parts.getChildCount() == 2);
        }
        order.findViewById(R.id.rb_express).performClick();
        // Choosing express loads the delivery address and enables submit, and both must be true
        // before the test goes on.
        await(() -> text(order.getWindow().getDecorView(), R.id.tv_address).contains("南屏街 88 号") && order.findViewById(R.id.btn_submit).isEnabled());
        // Picking pay-in-store afterwards does not change the distribution; the committed order
        // still says express.
        order.findViewById(R.id.rb_pay_store).performClick();
        order.findViewById(R.id.btn_submit).performClick();
        await(() -> shadowOf(order).peekNextStartedActivity() != null);
        assertEquals("快递配送", ((com.ch999.cart.model.CommitOrderRequestEntity) shadowOf(order).getNextStartedActivity()
                .getSerializableExtra("data")).getOrder().getDistribution());
        // A second rush hits the per-person limit of one piece.
        buy.performClick();
        awaitToast("每人限购1件，您已抢购过");
    }

    @Test
    public void tradeInTabShowsItsCard() throws Exception {
        // Product 100001 has a trade-in, so the buy-type tab shows and its card stays hidden until
        // the trade-in tab is tapped.
        ProductDetailActivity page = open("100001", "");
        assertEquals(View.VISIBLE, page.findViewById(R.id.buyTypeTab).getVisibility());
        assertEquals("直接购买", text(page, R.id.tvTabDirectBuy));
        assertEquals(View.GONE, page.findViewById(R.id.tradeInCard).getVisibility());

        page.findViewById(R.id.llTabTradeIn).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.tradeInCard).getVisibility());
        assertTrue(text(page, R.id.tvEstimatedPrice).contains("2499"));
        // The trade-in price formula is laid out as three child views.
        assertEquals(3, ((ViewGroup) page.findViewById(R.id.llTradeInFormula)).getChildCount());
    }

    @Test
    public void tradeInButtonAsksForSignInFirst() throws Exception {
        // The current sign-in is saved here and restored in the finally block, whatever the test
        // does.
        BaseInfo info = BaseInfo.getInstance(RuntimeEnvironment.getApplication());
        String userId = info.getInfo().getUserId();
        String auth = info.getInfo().getAuthorization();
        String ticket = info.getInfo().getSignTicket();
        try {
            // Signed out, the trade-in button must send the user to a login screen first.
            info.logout();
            ProductDetailActivity page = open("100001", "");
            page.findViewById(R.id.llTabTradeIn).performClick();
            page.findViewById(R.id.tvTradeInButton).performClick();
            assertTrue(shadowOf(page).getNextStartedActivity().getComponent().getClassName().contains("Login"));

            // Once signed in, the same button passes the shop recycle link to the in-app web page.
            info.login("u1", "a1", "t1");
            page.findViewById(R.id.tvTradeInButton).performClick();
            // a shop link opens in the in-app web page
            assertEquals("https://m.shop.example/recycle", shadowOf(page).getNextStartedActivity().getStringExtra("url"));
        } finally {
            info.logout();
            // An empty user id means nobody was signed in before the test, so nothing is restored.
            if (!userId.isEmpty()) {
                info.login(userId, auth, ticket);
            }
        }
    }

    @Test
    public void buyNowOpensTheConfirmPageOfItsBasketEntry() throws Exception {
        // the cart holds the product
        open("100001", "").findViewById(R.id.add_to_cart).performClick();
        // The toast confirms the add before a fresh page reads the cart count.
        awaitToast("已加入购物车");
        ProductDetailActivity page = open("100001", "");
        await(() -> text(page, R.id.tv_badgeview).length() > 0);
        // Snapshot of the badge count, compared again after buy now to show that buy now did not
        // change the cart.
        String inCart = text(page, R.id.tv_badgeview);
        page.findViewById(R.id.buy_now).performClick();
        Intent confirm = awaitStarted(page);
        assertEquals("com.ch999.cart.CartConfirmOrderActivity", confirm.getComponent().getClassName());
        // Buy now opens the confirm page in cart mode with the basket entry of this one piece.
        assertEquals("cart", confirm.getStringExtra("type"));
        // the bought piece alone, the cart as it was
        com.ch999.cart.CartConfirmOrderActivity order = Robolectric.buildActivity(com.ch999.cart.CartConfirmOrderActivity.class, confirm).setup().get();
        // The total equals the single product's price, 3999.00, so the rest of the cart is not
        // included.
        await(() -> text(order.getWindow().getDecorView(), R.id.tv_total_price).equals("合计：¥3999.00"));
        ProductDetailActivity after = open("100001", "");
        await(() -> inCart.equals(text(after, R.id.tv_badgeview)));
    }

    @Test
    public void buyingOutOfStockPassesTheCheckAndTheStandInRefuses() throws Exception {
        // Without a city, product 100003 reaches the buy request, and the stub answers with the
        // out-of-stock toast.
        ProductDetailActivity page = open("100003", "");
        page.findViewById(R.id.buy_now).performClick();
        awaitToast("库存不足");
    }

    @Test
    public void recommendedCouponAndProductsOfTheCategoryShow() throws Exception {
        ProductDetailActivity page = open("100002", "");
        await(() -> page.findViewById(R.id.popupCoupon).getVisibility() == View.VISIBLE);
        assertEquals("领券 满 50 减 10 ¥10", text(page, R.id.tv_recommend_coupon));
        RecyclerView recommend = page.findViewById(R.id.rv_detail_recommend);
        await(() -> recommend.getAdapter().getItemCount() == 1);
        // Lays the list out at 1000 by 1000 so its item views are created; getChildAt returns only
        // views that have been laid out.
        recommend.measure(0, 0);
        recommend.layout(0, 0, 1000, 1000);
        assertEquals("快充充电器 30W", text(recommend.getChildAt(0), R.id.tvProductName));
        // an item opens its product, its collect button collects it; the coupon tap takes the coupon
        recommend.getChildAt(0).performClick();
        // Tapping the recommended item opens its own product page, 100003.
        assertEquals("100003", awaitStarted(page).getStringExtra("ppid"));
        recommend.getChildAt(0).findViewById(R.id.tv_waterfall_collect).performClick();
        awaitToast("已收藏");
        page.findViewById(R.id.popupCoupon).performClick();
        // Either toast is accepted because the coupon may already have been taken by an earlier
        // test against the same stub.
        await(() -> ShadowToast.getTextOfLatestToast().equals("领取成功") || ShadowToast.getTextOfLatestToast().equals("您已领取过该优惠券"));
    }

    @Test
    public void addingToCartRaisesTheBasketBadge() throws Exception {
        ProductDetailActivity page = open("100001", "");
        TextView badge = page.findViewById(R.id.tv_badgeview);
        await(() -> badge.getText().length() > 0);
        // The badge starts from the stub's current cart count, so the test checks for an increase
        // of one rather than a fixed number.
        int before = Integer.parseInt(badge.getText().toString());
        page.findViewById(R.id.add_to_cart).performClick();
        await(() -> String.valueOf(before + 1).equals(badge.getText().toString()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_cart_badge).getVisibility());
    }

    @Test
    public void tappingTheStoreRecordsItAsThePickupStore() throws Exception {
        ProductDetailActivity page = open("100002", "");
        LinearLayout stores = page.findViewById(R.id.ll_detail_stores);
        // Tapping a store records it as the pickup choice on the stub; distribution 1 together
        // with a store value is what the test checks for.
        stores.getChildAt(0).findViewById(R.id.viewStore).performClick();
        await(() -> ProductSaleRoutes.orderHabit() != null);
        assertEquals(1, ProductSaleRoutes.orderHabit().getIntValue("distribution"));
        assertNotNull(ProductSaleRoutes.orderHabit().getString("store"));
    }

    @Test
    public void customerServiceOpensTheChatOfTheProduct() throws Exception {
        BaseInfo info = BaseInfo.getInstance(RuntimeEnvironment.getApplication());
        info.login("10001", "token-13800000001", "ticket-13800000001"); // the chat is behind sign-in
        try {
            ProductDetailActivity page = open("100002", "");
            page.findViewById(R.id.customer_service).performClick();
            await(() -> shadowOf(page).peekNextStartedActivity() != null);
            Intent chat = shadowOf(page).getNextStartedActivity();
            assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
            // The chat is opened with the product id as its source.
            assertEquals("100002", chat.getStringExtra("fromId"));
        } finally {
            // Signing out in finally keeps the signed-in state from reaching later tests.
            info.logout();
        }
    }
}
