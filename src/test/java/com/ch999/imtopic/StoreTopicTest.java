package com.ch999.imtopic;

import static com.ch999.imtopic.Screens.shows;
import static com.ch999.imtopic.Screens.tap;
import static com.ch999.imtopic.Screens.tapLine;
import static com.ch999.imtopic.Screens.title;
import static com.ch999.imtopic.Screens.type;
import static com.ch999.imtopic.Screens.waitFor;
import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.topic.view.fragment.AllCityActivity;
import com.ch999.topic.view.page.RechargeActivity;
import com.ch999.topic.view.page.ShopDetailActivity;
import com.scorpio.mylib.Routers.Router;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStub;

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
        waitFor("detail and comments", () -> shows(shop, "【门店】南屏街 1 号") && shows(shop, "店员很专业"));
        assertEquals("昆明南屏店", title(shop));
    }

    @Test
    public void aCitySearchFindsTheCityAndMakesItTheAppsCity() throws Exception {
        AllCityActivity cities = Robolectric.buildActivity(AllCityActivity.class).setup().get();
        type(cities, "成都");
        tap(cities, "搜索");
        waitFor("city found", () -> shows(cities, "成都 · 成都"));
        tapLine(cities, 0);
        assertEquals(510104, BaseInfo.getInstance(cities).getInfo().getCityId());
    }

    @Test
    public void aTopUpOrderSubmits() throws Exception {
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        type(recharge, "13800000001");
        tap(recharge, "充50元");
        waitFor("order id", () -> title(recharge).startsWith("充值订单已提交：T"));
    }
}
