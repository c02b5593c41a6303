/*
 * Robolectric tests for the store detail page with its comment, coupon and album cards, the city
 * picker and location, the top-up page, the topic route and the store list. Pages are reached by
 * routing a URL or a route name and building the activity from the intent that the routing
 * started, as open() does. Each test then waits on rows, the title or the latest toast. Card pages
 * are searched with shown(), which lays the whole window out tall enough for every card to be
 * found. The store-list test adds an HttpManager interceptor, gated by the slowStores flag, that
 * delays allStore requests.
 */
package com.ch999.imtopic;

import static com.ch999.imtopic.Screens.lines;
import static com.ch999.imtopic.Screens.shows;
import static com.ch999.imtopic.Screens.tap;
import static com.ch999.imtopic.Screens.tapLine;
import static com.ch999.imtopic.Screens.title;
import static com.ch999.imtopic.Screens.type;
import static com.ch999.imtopic.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.topic.view.fragment.AllCityActivity;
import com.ch999.topic.view.page.RechargeActivity;
import com.ch999.topic.view.page.TopicActActivity;
import com.ch999.topic.view.page.ShowShopDetailPicActivity;
import com.ch999.topic.view.page.TopicActivity;
import com.ch999.topic.view.page.ShopDetailActivity;
import com.ch999.topic.view.page.StoreCommentActivity;
import com.scorpio.baselib.http.HttpManager;
import com.scorpio.mylib.Routers.Router;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import backend.BackendStub;
import ch999.app.UI.View.CityActivity;

/** Store pages, the city picker and top-up against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StoreTopicTest {

    @BeforeClass
    public static void startBackend() {
        BackendStub.start();
    }

    @Test
    public void aStorePageShowsItsDetailAndComments() throws Exception {
        // the link of the home tab's store floor
        new Router.RouterBuilder().setUrl("https://m.shop.example/store/1")
                .setContext(RuntimeEnvironment.getApplication()).go();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ShopDetailActivity shop = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();
        // Both the store's detail row and the staff row must be showing before the title is
        // checked.
        waitFor("detail and the answered staff", () -> shows(shop, "【门店】南屏街 1 号") && shows(shop, "【客服】门店专属客服 王店长"));
        assertEquals("昆明南屏店", title(shop));
        // the comment card's "门店评价 (2)" opens all of the store's comments
        waitFor("the comment card", () -> shown(shop, "(2)") != null);
        ((View) shown(shop, "门店评价").getParent()).performClick();
        // The click goes to the parent of the 门店评价 text, which is the card. The shop's next
        // started activity is checked by class name, and a null intent makes the assertion fail on
        // null rather than throw.
        Intent all = shadowOf(shop).getNextStartedActivity();
        assertEquals(StoreCommentActivity.class.getName(), all == null ? null : all.getComponent().getClassName());
        StoreCommentActivity comments = Robolectric.buildActivity(StoreCommentActivity.class, all).setup().get();
        // The rows must equal these two strings exactly and in this order.
        waitFor("both comments with their stars", () -> lines(comments).equals(Arrays.asList("138****0001 5星 店员很专业 3天前", "139****0002 4星 环境不错 1周前")));
    }

    /** Lays the page out on a 1080x6000 screen (all cards in view) and returns the view showing the text. */
    private static View shown(Activity page, String text) {
        // Each call measures and lays out the decor view with exact 1080x6000 specs, so cards
        // below a normal screen height get positions, and cards added since the last call are
        // included. The tree is then walked in breadth-first order, and the first TextView whose
        // text contains the given text is returned, or null.
        View root = page.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
        List<View> todo = new ArrayList<>(Collections.singletonList(root));
        while (!todo.isEmpty()) {
            // remove(0) takes the oldest entry and children are added at the end, so a shallower
            // match wins over a deeper one.
            View v = todo.remove(0);
            if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
                return v;
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    todo.add(((ViewGroup) v).getChildAt(i));
                }
            }
        }
        return null;
    }

    @Test
    public void theStoreCardsShowTheCommentOpenThePicturesAndTakeACoupon() throws Exception {
        // The coupon card is tapped by this logged-in user.
        BaseInfo.getInstance(RuntimeEnvironment.getApplication()).login("10001", "token-13800000001", "ticket");
        ShopDetailActivity shop = open("https://m.shop.example/store/1", ShopDetailActivity.class);
        waitFor("the comment and coupon cards", () -> shown(shop, "店员很专业") != null && shown(shop, "到店立减 10 元") != null);
        ((View) shown(shop, "到店立减 10 元").getParent()).performClick();
        // The first take must end with the 领取成功 toast, and a second tap on the same card must end
        // with the already-taken toast.
        waitFor("taken", () -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        ((View) shown(shop, "到店立减 10 元").getParent()).performClick();
        waitFor("a second take refused", () -> "您已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()));

        // Called only for its layout pass, so that the album RecyclerView has laid-out children
        // before getChildAt(1).
        shown(shop, "门店相册");
        RecyclerView album = shop.findViewById(com.ch999.topic.R.id.rv_album);
        album.getChildAt(1).performClick();
        Intent pictures = shadowOf(shop).getNextStartedActivity();
        assertEquals(ShowShopDetailPicActivity.class.getName(), pictures.getComponent().getClassName());
        // The tapped index, 1, arrives in the extra named "bundle" under SHOP_POSITION.
        assertEquals(1, pictures.getBundleExtra("bundle").getInt("SHOP_POSITION"));
    }

    @Test
    public void aCitySearchFindsTheCityAndMakesItTheAppsCity() throws Exception {
        AllCityActivity cities = Robolectric.buildActivity(AllCityActivity.class).setup().get();
        type(cities, "成都");
        tap(cities, "搜索");
        waitFor("city found", () -> shows(cities, "成都 · 成都"));
        // Picks the first visible row, which is the city that was found.
        tapLine(cities, 0);
        // the city's province, city and store are kept with it
        waitFor("picked", cities::isFinishing);
        // Once the picker is finishing, the picked city's id, province, city name and store name
        // are read back from BaseInfo.
        com.ch999.util.BaseData info = BaseInfo.getInstance(cities).getInfo();
        assertEquals(510104, info.getCityId());
        assertEquals("四川省 成都 成都春熙路店", info.getPname() + " " + info.getZname() + " " + info.getLocationStoreName());
    }

    @Test
    public void locatingShowsTheCityWhenTheAnswerNamesNoCounty() throws Exception {
        // the device's last position, in Kunming
        BaseInfo.getInstance(RuntimeEnvironment.getApplication()).update("lat", "25.05");
        BaseInfo.getInstance(RuntimeEnvironment.getApplication()).update("lng", "102.70");
        // The stored lat and lng are in place before the picker opens and 定位 is tapped.
        AllCityActivity cities = open("City", AllCityActivity.class);
        tap(cities, "定位");
        // The wait is only for the 当前定位： prefix, and the full title is asserted afterwards, so a
        // wrong place name fails the assert instead of timing out.
        waitFor("located", () -> title(cities).startsWith("当前定位："));
        assertEquals("当前定位：昆明", title(cities));
    }

    /**
     * Routes the URL or route name, takes the intent that the application was asked to start,
     * checks that it targets the expected class, and then builds and sets up that activity.
     */
    private static <T extends Activity> T open(String route, Class<T> page) {
        new Router.RouterBuilder().setUrl(route).setContext(RuntimeEnvironment.getApplication()).go();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    @Test
    public void aTopUpOrderSubmits() throws Exception {
        RechargeActivity recharge = open("recharge", RechargeActivity.class);
        type(recharge, "13800000001");
        tap(recharge, "充50元");
        // The title must start with the submitted-order text, followed by T at the start of the
        // order id.
        waitFor("order id", () -> title(recharge).startsWith("充值订单已提交：T"));
    }

    @Test
    public void theTopUpPageShowsTheCarrierAndARefusedNumberClearsThePlans() throws Exception {
        RechargeActivity recharge = open("recharge", RechargeActivity.class);
        type(recharge, "18900000001");
        tap(recharge, "查运营商");
        waitFor("carrier", () -> title(recharge).equals("手机充值 · 中国电信"));
        tap(recharge, "流量套餐");
        waitFor("plans", () -> !lines(recharge).isEmpty());
        // A three-digit number is refused by the carrier lookup, which must clear both the plan
        // rows and the carrier shown in the title.
        type(recharge, "123");
        tap(recharge, "查运营商");
        waitFor("plans and carrier cleared", () -> lines(recharge).isEmpty() && title(recharge).equals("手机充值"));
        type(recharge, "13912345678");
        // Asking for plans without a carrier lookup first must still put this number's carrier
        // into the title.
        tap(recharge, "流量套餐");
        waitFor("plans and their carrier", () -> !lines(recharge).isEmpty() && title(recharge).equals("手机充值 · 中国移动"));
        type(recharge, "18687654321");
        // Looking up a different number's carrier must empty the plans that were loaded for the
        // previous number.
        tap(recharge, "查运营商");
        waitFor("the other number's carrier, the plans gone", () -> title(recharge).equals("手机充值 · 中国联通")
                && lines(recharge).isEmpty());
        // Asking for plans again keeps the carrier that was just looked up.
        tap(recharge, "流量套餐");
        waitFor("its plans under the same carrier", () -> !lines(recharge).isEmpty() && title(recharge).equals("手机充值 · 中国联通"));
    }

    @Test
    public void theTopicRouteListsActivitiesThatOpenTheirProducts() throws Exception {
        TopicActivity topics = open("topic", TopicActivity.class);
        waitFor("activities and topics", () -> shows(topics, "活动 手机特惠") && shows(topics, "话题 你最喜欢的手机功能"));
        TopicActActivity act = open("topicAct?categoryId=1", TopicActActivity.class);
        // The product list is taken as the first child of the content view rather than found by
        // it_list, so Screens.lines is not used here.
        ListView products = (ListView) ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0);
        // getAdapter() is null until the page sets one, so it is checked before counting the
        // single product.
        waitFor("products", () -> products.getAdapter() != null && products.getAdapter().getCount() == 1);
    }

    @Test
    public void theStoreLookupListsTheVisitedStoreFirstThenTheCitysStores() throws Exception {
        BaseInfo.getInstance(RuntimeEnvironment.getApplication()).login("10001", "token-13800000001", "ticket");
        // Visiting store 3 while logged in is what should make it a 常去 row in the list opened
        // afterwards.
        ShopDetailActivity chengdu = open("https://m.shop.example/store/3", ShopDetailActivity.class);
        waitFor("visited", () -> title(chengdu).equals("成都春熙路店"));
        // The cityid set in BaseInfo chooses whose stores follow the 常去 rows.
        BaseInfo.getInstance(RuntimeEnvironment.getApplication()).update("cityid", "530102");
        CityActivity stores = open("storeList", CityActivity.class);
        waitFor("frequent and city stores", () -> shows(stores, "常去 成都春熙路店") && shows(stores, "昆明呈贡店"));
        assertEquals("[昆明南屏店, 昆明呈贡店]", cityStores(stores));

        // reopened on a slow network, the cached and the network frequent stores both land before the city's stores
        HttpManager.addInterceptor(chain -> {
            // Only requests whose act query is allStore are delayed, and only while slowStores is
            // set: 200 ms when showCount is present and 500 ms when it is absent, so the request
            // that carries showCount answers first.
            if (slowStores && "allStore".equals(chain.request().url().queryParameter("act"))) {
                try {
                    Thread.sleep(chain.request().url().queryParameter("showCount") == null ? 500 : 200);
                } catch (InterruptedException e) {
                    // intercept may throw only IOException types, so an interrupted sleep is
                    // rethrown as InterruptedIOException.
                    throw new java.io.InterruptedIOException();
                }
            }
            return chain.proceed(chain.request());
        });
        // The interceptor stays registered with HttpManager; this flag, reset in finally, is what
        // limits the delay to this part of the test.
        slowStores = true;
        try {
            CityActivity again = open("storeList", CityActivity.class);
            // A fixed 1500 ms is longer than both delays, so every answer is in before the city
            // stores are checked to be these two, each listed once and in this order.
            long answered = System.currentTimeMillis() + 1500;
            waitFor("all answers in", () -> System.currentTimeMillis() > answered);
            assertEquals("[昆明南屏店, 昆明呈贡店]", cityStores(again));
        } finally {
            slowStores = false;
        }
    }

    /**
     * Set by the test thread and read inside the interceptor, which may run on another thread,
     * hence volatile.
     */
    private static volatile boolean slowStores;

    private static String cityStores(Activity stores) {
        List<String> cityStores = new ArrayList<>();
        for (String line : lines(stores)) {
            // Rows that start with 常去 are the frequent stores and are skipped; for the other rows,
            // only the text before the first space is kept, so a row such as "昆明呈贡店 …" gives
            // "昆明呈贡店".
            if (!line.startsWith("常去")) {
                cityStores.add(line.split(" ")[0]);
            }
        }
        return cityStores.toString();
    }
}
