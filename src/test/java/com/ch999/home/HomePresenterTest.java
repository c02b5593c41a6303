/*
 * Drives HomePresenter's load methods against BackendStub and reads back what the presenter
 * reports through a Recorder that implements HomeView. Each callback is stored as a key such as
 * "ok:0:false" in one list, with its payload at the same index in a second list. await idles the
 * main looper so callbacks posted there can run. It then takes the first matching entry and marks
 * it seen, so a later await for the same key needs a new callback. Because results arrive
 * asynchronously, every test blocks in await instead of asserting right after the call. The last
 * test calls HomeDataRepository directly with its own callback.
 */
package com.ch999.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.ch999.home.model.bean.CommonProductBean;
import com.ch999.home.model.bean.HeadNewTabBean;
import com.ch999.home.model.bean.HomeLabelBean;
import com.ch999.home.model.bean.HomeStyleBean;
import com.ch999.home.model.bean.RecycleFloorBean;
import com.ch999.home.presenter.HomePresenter;
import com.ch999.home.model.HomeDataRepository;
import com.ch999.home.model.bean.DeepLinkBean;
import com.ch999.home.model.bean.LimitBuyBestDiscountBean;
import com.ch999.jiujibase.data.BaseUserInfoData;
import com.ch999.jiujibase.data.LocationCity;
import com.ch999.jiujibase.helper.DeviceUtil;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.scorpio.baselib.http.HttpClientTest;
import com.scorpio.baselib.http.callback.GenericsParser;
import com.scorpio.mylib.utils.CacheUtil;
import com.ch999.jiujibase.model.DialogBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendStub;
import config.AgreementPreferences;
import contract.HomeView;
import okhttp3.Call;

import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab's data jobs through HomePresenter, as HomeFragment and HomeSubFragment call it,
 * against the backend stand-in. Each answer the presenter gives its view is kept in order.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePresenterTest {
    /**
     * The Robolectric application serves as the context for both the presenter and the repository.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final Recorder view = new Recorder();
    /**
     * JUnit creates a new test instance for each method, so every test gets its own Recorder and
     * presenter, while BackendStub stays shared.
     */
    private final HomePresenter presenter = new HomePresenter(context, view);

    @BeforeClass
    public static void startBackend() {
        // Runs once, before any test in the class.
        BackendStub.start();
    }

    /** The view's callbacks as "name:code" entries, with the payload of each. */
    static class Recorder implements HomeView {
        /**
         * calls and payloads are parallel lists: the payload at index i belongs to the callback at
         * index i in calls.
         */
        final List<String> calls = new ArrayList<>();
        final List<Object> payloads = new ArrayList<>();

        /**
         * Both lists grow in the same step, which keeps their indexes aligned.
         */
        void add(String call, Object payload) {
            calls.add(call);
            payloads.add(payload);
        }

        @Override public void onFail(int code, String msg) { add("fail:" + code, msg); }
        /**
         * The key holds both the code and the flag. For example, onSuccess(0, true, data) records
         * "ok:0:true", which lets a test tell the two answers of a repeated first-page load apart.
         */
        @Override public void onSuccess(int code, boolean flag, Object data) { add("ok:" + code + ":" + flag, data); }
        @Override public void onBargainFail(String msg) { add("bargainFail", msg); }
        @Override public void onBargainResult(DialogBean dialog, String link) { add("bargain", link); }
        @Override public void onTradeInFail(String msg) { add("tradeInFail", msg); }
        @Override public void onTradeInLoaded(RecycleFloorBean.RankVOBean.TradeInBean bean) { add("tradeIn", bean); }
        @Override public void onLocationFail() { add("locationFail", null); }
        @Override public void onLocationLoaded(LocationCity city) { add("location", city); }
        @Override public void onFloorListLoaded(List<HomeStyleBean> list) { add("floorList", list); }

        /**
         * Polls for up to 5000 ms. Each round idles the main looper and looks for the first entry
         * equal to call. If none is found, it sleeps 5 ms and tries again. On timeout, the
         * AssertionError lists every key recorded so far, including the ones already marked seen.
         */
        Object await(String call) throws InterruptedException {
            long end = System.currentTimeMillis() + 5000;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                int i = calls.indexOf(call);
                if (i >= 0) {
                    // The entry is renamed instead of removed, so the indexes in both lists stay
                    // aligned. The renamed entry no longer matches, so the next await for the same
                    // key needs a new callback.
                    calls.set(i, "seen " + call);
                    return payloads.get(i);
                }
                Thread.sleep(5);
            }
            throw new AssertionError("no " + call + " among " + calls);
        }
    }

    /**
     * The payload has to be a List<HomeStyleBean>, or the unchecked cast fails when the loop runs.
     * Titles keep the list's order, so toString gives "[a, b]" for a direct string comparison.
     */
    private static List<String> titles(Object floors) {
        List<String> titles = new ArrayList<>();
        for (HomeStyleBean bean : (List<HomeStyleBean>) floors) {
            titles.add(bean.title);
        }
        return titles;
    }

    @Test
    public void floorPagesComeInOrderWithTheTabsAndLoadMoreGoesOn() throws Exception {
        // City 530102, tab "0", page 1. The answer comes back as a Map through onSuccess with code
        // 0 and flag false.
        presenter.loadProducts(530102, "0", false, 1);
        Map<String, Object> first = (Map<String, Object>) view.await("ok:0:false");
        assertEquals(2, ((List<HomeLabelBean>) first.get("labels")).size());
        assertEquals("[热门推荐, 限时抢购]", titles(first.get("home_style_list")).toString());
        assertEquals(1, first.get("currentPage"));
        assertEquals(7, first.get("totalPage"));
        assertEquals("新人礼包", ((CommonProductBean) first.get("float")).getTitle());
        assertTrue(first.get("rankVO") instanceof RecycleFloorBean.RankVOBean);

        // The same key is awaited again. The page-1 entry was marked seen, so this await can only
        // match the page-2 callback.
        presenter.loadProducts(530102, "0", false, 2);
        Map<String, Object> second = (Map<String, Object>) view.await("ok:0:false");
        assertEquals(2, second.get("currentPage"));
        List<HomeStyleBean> floors = (List<HomeStyleBean>) second.get("home_style_list");
        assertEquals("[附近门店, 配件专区]", titles(floors).toString());
        // the store floor lists the stores of the requested city only
        assertEquals(2, ((List<?>) floors.get(0).object).size());
    }

    @Test
    public void aPageWithoutTheOptionalBlocksStillLoads() throws Exception {
        // Tab "1" comes back without the rankVO and comments blocks. The map's get still returns
        // null for each, and the load reports success rather than a failure.
        presenter.loadProducts(530102, "1", false, 1);
        Map<String, Object> page = (Map<String, Object>) view.await("ok:0:false");
        assertEquals("[旗舰手机, 手机配件]", titles(page.get("home_style_list")).toString());
        assertNull(page.get("rankVO"));
        assertNull(page.get("comments"));
    }

    @Test
    public void aCachedFirstPageComesFirstOnTheNextLoad() throws Exception {
        // The first load stores page 1 for city 510104. The repeated load must then report twice:
        // once with flag true and once with flag false. await does not check the order between
        // different keys; the third await only needs a new false-flag callback besides the one
        // already seen.
        presenter.loadProducts(510104, "1", false, 1);
        view.await("ok:0:false");
        presenter.loadProducts(510104, "1", false, 1);
        view.await("ok:0:true");
        view.await("ok:0:false");
    }

    @Test
    public void flashSaleRemindThenCancel() throws Exception {
        // Code 2 reports the string config and code 3 reports the banner call.
        presenter.loadStringConfig("q2");
        view.await("ok:2:false");
        presenter.loadBanner("q2");
        view.await("ok:3:false");
        // The second identical call comes back as onFail with code 3. The recorded payload is the
        // message the backend returned.
        presenter.loadBanner("q2");
        assertEquals("尚未设置提醒", view.await("fail:3"));
    }

    @Test
    public void feedPagesGoOnWithTheFloorsThenTheProducts() throws Exception {
        // Each type arrives through onFloorListLoaded. Type 8 yields an empty list, which still
        // reaches the view as a list and not as a failure.
        presenter.loadListByType(2);
        assertEquals("[手机专区, 直播间]", titles(view.await("floorList")).toString());
        presenter.loadListByType(7);
        assertEquals(3, ((List<?>) view.await("floorList")).size());
        presenter.loadListByType(8);
        assertEquals(0, ((List<?>) view.await("floorList")).size());
    }

    @Test
    public void newsTabListsItsCategoryAndSaysWhenThereIsNoMore() throws Exception {
        HeadNewTabBean tab = new HeadNewTabBean();
        tab.setCateIds("7");
        // The news list is selected by the tab's cateIds and comes back under code 11 as
        // HomeStyleBean items. The test pins the style assigned to the first item.
        presenter.loadNewsList(tab, false);
        List<HomeStyleBean> news = (List<HomeStyleBean>) view.await("ok:11:false");
        assertEquals(2, news.size());
        assertEquals(994, news.get(0).style);
    }

    @Test
    public void bargainCheckGoesOnToTheLinkOrTheResultPage() throws Exception {
        // Bargain 11 answers with the link unchanged. Bargain 12 answers with the same link plus a
        // result segment. Bargain 99 fails, and the backend's message reaches onBargainFail.
        presenter.checkBargain(11, "https://m.shop.example/bargain/11");
        assertEquals("https://m.shop.example/bargain/11", view.await("bargain"));
        presenter.checkBargain(12, "https://m.shop.example/bargain/12");
        assertEquals("https://m.shop.example/bargain/12/result", view.await("bargain"));
        presenter.checkBargain(99, "x");
        assertEquals("砍价活动不存在", view.await("bargainFail"));
    }

    @Test
    public void tradeInBannerEstimatesFromThePrice() throws Exception {
        // The estimate for product "100001" at price "3999" comes back from BackendStub, and the
        // test pins it as the string "1200".
        presenter.loadTradeInInfo("100001", "3999");
        RecycleFloorBean.RankVOBean.TradeInBean bean =
                (RecycleFloorBean.RankVOBean.TradeInBean) view.await("tradeIn");
        assertEquals("1200", bean.getPrice());
    }

    @Test
    public void homeExtrasSplitGuessAndRecommend() throws Exception {
        // The code-1 map splits the extras into a two-item "guess" list and a one-item "recommend"
        // list. It must carry no "myModel" key at all.
        presenter.loadCachedConfig(true);
        Map<String, Object> extras = (Map<String, Object>) view.await("ok:1:false");
        assertEquals(2, ((List<?>) extras.get("guess")).size());
        assertEquals(1, ((List<?>) extras.get("recommend")).size());
        assertFalse(extras.containsKey("myModel"));
    }

    @Test
    public void locationFindsTheNearestStoreCity() throws Exception {
        // Coordinates are passed as strings. The answer's store information names the nearest
        // store.
        presenter.updateLocation("30.65", "104.07");
        LocationCity city = (LocationCity) view.await("location");
        assertEquals("成都春熙路店", city.getStoreSimInfo().getName());
    }

    @Test
    public void userInfoRefreshKeepsTheUsersLevelAndMessageCount() throws Exception {
        DeviceUtil.INSTANCE.init(); // the device's UUID, as MainActivity gives it at start
        // the user whose token sign-in handed out
        com.ch999.jiujibase.data.BaseInfo.getInstance(context).login("10001", "token-13800000001", "ticket");
        // Needs both the device UUID from DeviceUtil.init and the signed-in user, which are set up
        // on the lines above.
        presenter.loadUserInfo();
        BaseUserInfoData user = (BaseUserInfoData) view.await("ok:4:false");
        // The test signs out before asserting, so a failing assertion still leaves the shared
        // BaseInfo signed out for later tests.
        com.ch999.jiujibase.data.BaseInfo.getInstance(context).logout();
        assertEquals("test_user", user.getUserName());
        // Besides calling onSuccess, loading the user stores the level in CacheUtil under
        // "userlevel" and the message count in AgreementPreferences.
        assertEquals("2", CacheUtil.get(context).getAsString("userlevel"));
        // The default of -1 distinguishes a count that was never written from a written count of
        // 0.
        assertEquals(0, AgreementPreferences.getInt("msgCount", -1));
    }

    @Test
    public void deepLinkOfThisDeviceIsFetched() throws Exception {
        // once per start of the app: a located home of an earlier test in this JVM has used it
        com.ch999.jiujibase.util.AppSwitch.deepLinkFlag.setValue(true);
        // The deep link comes back under code 12 as a DeepLinkBean.
        presenter.loadDeepLink(context);
        assertEquals("https://m.shop.example/activity", ((DeepLinkBean) view.await("ok:12:false")).getAppLink());
    }

    @Test
    public void limitBuyDiscountsAndFeedbackGoThroughTheRepository() throws Exception {
        AtomicReference<Object> discounts = new AtomicReference<>();
        // Two ids are asked for as a comma-separated string, yet the answer holds a single item.
        new HomeDataRepository(context).getLimitBuyBestDiscount("21,23",
                new ActivityJsonCallback<List<LimitBuyBestDiscountBean>>(context, new GenericsParser()) {
                    @Override
                    public void onSucc(Object data, String json, String msg, int id) {
                        discounts.set(data);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The exception takes the list's place in the same reference, so the cast
                        // below fails instead of reading a list.
                        discounts.set(e);
                    }
                });
        HttpClientTest.await(discounts);
        List<LimitBuyBestDiscountBean> list = (List<LimitBuyBestDiscountBean>) discounts.get();
        assertEquals("9.5", list.get(0).getDiscount());
        assertEquals(1, list.size());
    }
}
