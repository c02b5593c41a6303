/*
 * Robolectric tests of the detail page's lookups against the backend stub: coupons the price
 * reaches, shop lists with stock, gifts and staff, province then city choice, a spec chosen after
 * the city, the introduction and live entry, failing lookups, and dropping a stale store-service
 * answer. open builds the page without touching the city. await drives the main looper, and row
 * finds a shop row by its leading text. Several tests reach into the page's view models to call
 * loads directly and read the LiveData they post.
 */
package com.ch999.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.data.BaseObserverData;
import com.ch999.jiujibase.data.StoreCustomerService;
import com.ch999.product.data.ProDetailStockStore;
import com.ch999.product.view.activity.ProductDetailActivity;
import com.ch999.product.view.activity.ProductDetailResults;
import com.ch999.product.viewmodel.NewProductDetailFragmentViewModel;
import com.ch999.product.viewmodel.ProductDetailFragmentViewModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendStub;

/** The product page's lookups against the backend stand-in: coupons, shops with stock, delivery city, live, introduction. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailLookupsTest {

    @BeforeClass
    public static void startBackend() {
        BackendStub.start();
    }

    /**
     * Polls up to 5 seconds, idling the main looper between 5 ms sleeps, then asserts the
     * condition.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }

    private static ProductDetailActivity open(String ppid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("ppid", ppid);
        return Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Assumes every child of the list is a TextView. Returns the first row starting with the given
     * text, or null so callers can wait for it.
     */
    private static TextView row(LinearLayout list, String start) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i)).getText().toString().startsWith(start)) {
                return (TextView) list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void priceTapShowsTheCouponsThePriceReaches() throws Exception {
        // 129 reaches the 100 limit of one seed coupon, not the 500 of the other
        ProductDetailActivity activity = open("100003");
        await(() -> activity.findViewById(R.id.tvProductPrice) != null);
        activity.findViewById(R.id.tvProductPrice).performClick();
        await(() -> !text(activity.getWindow().getDecorView(), R.id.tv_detail_coupons).isEmpty());
        assertEquals("优惠券：配件满 100 减 20", text(activity.getWindow().getDecorView(), R.id.tv_detail_coupons));
    }

    @Test
    public void storeTapListsShopsAndAShopTapShowsItsStockGiftsAndService() throws Exception {
        ProductDetailActivity activity = open("100001");
        View root = activity.getWindow().getDecorView();
        LinearLayout stores = activity.findViewById(R.id.ll_detail_stores);
        await(() -> stores.getChildCount() > 0);
        // Tapping the store entry loads the shop list for the current city.
        stores.getChildAt(0).findViewById(R.id.viewStore).performClick();
        LinearLayout shops = activity.findViewById(R.id.ll_detail_shop_list);
        await(() -> row(shops, "昆明南屏店") != null);
        row(shops, "昆明南屏店").performClick();
        // Service, gift stock and shop stock are filled by separate answers, so the test waits for
        // all three.
        await(() -> !text(root, R.id.tv_detail_store_service).isEmpty() && !text(root, R.id.tv_detail_gift_stock).isEmpty()
                && !text(root, R.id.tv_detail_store_stock).isEmpty());
        // Stock counts come from the stub and can change, so counts are matched with \d+; the
        // charger's gift stock is fixed at 0.
        assertTrue(text(root, R.id.tv_detail_store_stock).matches("昆明南屏店：手机 X 128G 黑色 ×\\d+"));
        assertTrue(text(root, R.id.tv_detail_gift_stock).matches("赠品库存：蓝牙耳机 Pro \\d+件  快充充电器 30W 0件"));
        assertEquals("门店客服：王店长  赵店员", text(root, R.id.tv_detail_store_service));
    }

    @Test
    public void provinceThenCityChoiceReloadsTheCitysShops() throws Exception {
        ProductDetailActivity activity = open("100002");
        View root = activity.getWindow().getDecorView();
        chooseTheFirstProvince(activity);
        // After the province is picked, the next dialog lists its cities, and 成都市 is first.
        assertEquals("成都市", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0].toString());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        LinearLayout shops = activity.findViewById(R.id.ll_detail_shop_list);
        await(() -> shops.getChildCount() > 0);
        assertEquals("配送至：成都市", text(root, R.id.tv_detail_city));
        // The stub has exactly one shop in that city.
        assertEquals(1, shops.getChildCount());
        assertTrue(row(shops, "成都春熙路店") != null);
    }

    /** Opens the delivery city dialog and picks 四川省, which then offers its cities. */
    private static void chooseTheFirstProvince(ProductDetailActivity activity) throws Exception {
        activity.findViewById(R.id.tv_detail_city).performClick();
        // Waits for the dialog whose first item is 四川省, because another dialog could be the latest
        // one before the province list loads.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "四川省".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0].toString()));
        AlertDialog provinces = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(provinces).clickOnItem(0);
        // Compared by identity: a different latest dialog means the city list has replaced the
        // province list.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != provinces);
    }

    @Test
    public void specChosenAfterTheCityLoadsInTheChosenCity() throws Exception {
        // located in 昆明, where the charger is on a deposit sale; 成都市 only takes appointments for it
        BaseInfo info = BaseInfo.getInstance(RuntimeEnvironment.getApplication());
        // The located city is saved here and written back in finally, with 0 restored as an empty
        // string.
        int located = info.getInfo().getCityId();
        info.update("cityid", "530102");
        try {
            ProductDetailActivity activity = open("100002");
            chooseTheFirstProvince(activity);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            LinearLayout specs = activity.findViewById(R.id.ll_detail_specs);
            // Waits until the specs have loaded with their two options, so the spec tap below
            // happens after the city choice.
            await(() -> specs.getChildCount() > 0 && ((LinearLayout) specs.findViewById(R.id.ll_spec_options)).getChildCount() == 2);
            ((LinearLayout) specs.findViewById(R.id.ll_spec_options)).getChildAt(1).findViewById(R.id.package_bt).performClick();
            TextView status = activity.findViewById(R.id.footer).findViewById(R.id.tv_status);
            await(() -> status.getVisibility() == View.VISIBLE);
            assertEquals("配送至：成都市", text(activity.getWindow().getDecorView(), R.id.tv_detail_city));
            // "立即预约" shows that the spec loaded in the chosen city, 成都市, rather than the located
            // 昆明, where the deposit sale would show.
            assertEquals("立即预约", status.getText().toString());
        } finally {
            info.update("cityid", located == 0 ? "" : String.valueOf(located));
        }
    }

    @Test
    public void openingShowsTheIntroductionAndTheLiveOnlyWhenOnAir() throws Exception {
        ProductDetailActivity selling = open("100001");
        await(() -> !text(selling.getWindow().getDecorView(), R.id.tv_detail_introduction).isEmpty()
                && selling.findViewById(R.id.tv_detail_live).getVisibility() == View.VISIBLE);
        assertEquals("手机 X 128G 黑色，售价3999.00元", text(selling.getWindow().getDecorView(), R.id.tv_detail_introduction));
        selling.findViewById(R.id.tv_detail_live).performClick();
        // The live tap starts the player activity synchronously.
        Intent room = shadowOf(selling).getNextStartedActivity();
        assertEquals("com.ch999.live.view.LivePlayerActivity", room.getComponent().getClassName());

        ProductDetailActivity notLive = open("100003");
        ProductDetailFragmentViewModel vm = new ViewModelProvider(notLive).get(ProductDetailFragmentViewModel.class);
        await(() -> vm.getLiveAddressLiveData().getValue() != null);
        // The live lookup succeeded, but product 100003 is not on air, so the live entry stays
        // hidden.
        assertTrue(vm.getLiveAddressLiveData().getValue().isSucc());
        assertEquals(View.GONE, notLive.findViewById(R.id.tv_detail_live).getVisibility());
    }

    @Test
    public void failedStockLookupCollapsesTheStoreAndPostsFailure() throws Exception {
        ProductDetailActivity activity = open("100001");
        ProductDetailFragmentViewModel vm = new ViewModelProvider(activity).get(ProductDetailFragmentViewModel.class);
        ProDetailStockStore unknown = new ProDetailStockStore();
        unknown.areaId = "99";
        unknown.name = "不存在的店";
        // The load marks the store expanded straight away; the failed answer collapses it again.
        vm.loadStockInfo(activity, "100001", unknown);
        assertTrue(unknown.areaStockExpand);
        await(() -> vm.getStockInfoLiveData().getValue() != null);
        BaseObserverData<ProDetailStockStore> result = vm.getStockInfoLiveData().getValue();
        assertFalse(result.isSucc());
        // The message posted on failure is the stub's own error text.
        assertEquals("门店不存在", result.getMsg());
        assertFalse(unknown.areaStockExpand);

        // An unknown product id makes the coupon load fail, and failureOf extracts the failure
        // from the posted value.
        vm.loadPromotionCoupons(activity, "999999");
        await(() -> vm.getCouponsChannel().getValue() != null);
        assertTrue(ProductDetailResults.failureOf(vm.getCouponsChannel().getValue()) != null);
    }

    @Test
    public void storeServiceForAnEarlierProductIsDropped() throws Exception {
        ProductDetailActivity activity = open("100001");
        // A fresh view model, not the page's, so only the two loads below post to it.
        NewProductDetailFragmentViewModel vm = new NewProductDetailFragmentViewModel();
        List<Object> posted = new ArrayList<>();
        vm.getStoreServiceLiveData().observeForever(posted::add);
        vm.loadStoreService(activity, "100001", "1");
        // The second load starts before the first has answered; only its answer, for area "3", may
        // be posted.
        vm.loadStoreService(activity, "100002", "3");
        await(() -> posted.size() == 1);
        // Keeps idling for another 300 ms so a late answer to the first load would have time to
        // arrive and be counted.
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertEquals(1, posted.size());
        StoreCustomerService service = ProductDetailResults.valueOf(posted.get(0));
        // The single posted value belongs to the second load.
        assertEquals("3", service.getAreaId());
    }
}
