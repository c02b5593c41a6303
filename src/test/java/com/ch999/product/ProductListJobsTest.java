/*
 * Exercises the product list features end to end under Robolectric against BackendStub. These
 * cover search through SearchResultPresenter, the category and store-stock tabs inside bare
 * activities or MainActivity, search history, hot words and suggestions, and comment replies
 * through CommentReplyPresenter. Presenter tests pass a dynamic proxy as the view, which stores
 * each call's arguments by method name. They then poll the main looper until the expected call
 * appears. Screen tests poll adapters and child views instead, using settle to advance the
 * looper's clock as well as run it. The store test changes a process-wide store selection and
 * resets it in finally.
 */
package com.ch999.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.product.data.ProSearchFilterBean;
import com.ch999.product.data.ProducListSearchEntity;
import com.ch999.product.data.ProductCommentReplyEntity;
import com.ch999.product.helper.RecommendSearchAdapter;
import com.ch999.product.model.CommentReplyModel;
import com.ch999.product.model.ProductSearchModel;
import com.ch999.product.presenter.CommentReplyPresenter;
import com.ch999.product.presenter.SearchResultPresenter;
import com.ch999.product.view.activity.ProductSearchActivity;
import com.ch999.product.view.fragment.ProductCategoryFragment;
import com.ch999.product.view.fragment.ProductSearchListFragment;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.product.CommentReplyContract;
import ch999.app.UI.View.MainActivity;
import com.ch999.jiujibase.util.ScreenUtils;
import com.ch999.product.selectphone.view.SelectPhoneSettingActivity;
import com.ch999.product.view.activity.ProductSearchNewListActivity;
import app.product.ProductSearchContract;
import backend.BackendStub;
import config.AgreementPreferences;

/** The product list side's jobs through their presenters, models and screens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProductListJobsTest {
    /**
     * The Robolectric application context, used to build the presenters and models in each test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() {
        BackendStub.start();
    }

    /** A view of the given interface that keeps the arguments of each call by method name. */
    @SuppressWarnings("unchecked")
    private static <V> V recorder(Class<V> type, Map<String, Object[]> calls) {
        // Every interface call is recorded and answered with null. That works for void methods,
        // but a method returning a primitive would fail when null is unboxed.
        return (V) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                // Object methods are answered by hand so the proxy can be compared, hashed and
                // printed. equals is identity, hashCode is a constant 0, and the remaining case,
                // toString, returns a fixed label.
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : "recorder";
            }
            // A later call with the same name replaces the earlier arguments, so only the latest
            // of repeated calls is kept. A call with no arguments is stored as an empty array
            // because ConcurrentHashMap rejects null values.
            calls.put(method.getName(), args == null ? new Object[0] : args);
            return null;
        });
    }

    /**
     * Waits up to five seconds for a named view call, running queued main-looper work between 5 ms
     * sleeps. The failure message lists the calls that did arrive.
     */
    private static void await(Map<String, Object[]> calls, String name) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!calls.containsKey(name) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("no " + name + " in " + calls.keySet(), calls.containsKey(name));
    }

    @SuppressWarnings("unchecked")
    private List<String> search(String coll, int page) throws InterruptedException {
        Map<String, Object[]> calls = new ConcurrentHashMap<>();
        // A fresh map and presenter for each call keep the two pages of the paging test from
        // seeing each other's answers.
        SearchResultPresenter presenter = new SearchResultPresenter(context,
                recorder(ProductSearchContract.SearchView2.class, calls), new ProductSearchModel(context));
        presenter.requestProducts(coll, "", "", page, new ProSearchFilterBean(), false, false, "");
        await(calls, "showProducts");
        List<String> names = new ArrayList<>();
        for (ProducListSearchEntity.ProductBean.PorductListEntity p
                : (List<ProducListSearchEntity.ProductBean.PorductListEntity>) calls.get("showProducts")[0]) {
            names.add(p.name);
        }
        return names;
    }

    /**
     * Unlike idle, idleMainLooper also advances the looper's clock, so posts delayed up to that
     * time run too. Each round covers 100 ms of looper time for 20 ms of real sleep, so
     * settle(6000) runs 60 rounds.
     */
    private static void settle(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 100) {
            Thread.sleep(20);
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Waits up to eight seconds for the adapter to hold at least count items, then returns every
     * name it holds. If time runs out it may return fewer, and the caller's equality assert then
     * shows the shortfall.
     */
    private static List<String> listed(RecyclerView list, int count) throws InterruptedException {
        RecommendSearchAdapter adapter = (RecommendSearchAdapter) list.getAdapter();
        long end = System.currentTimeMillis() + 8000;
        while (adapter.getData().size() < count && System.currentTimeMillis() < end) {
            settle(100);
        }
        List<String> names = new ArrayList<>();
        for (Object o : adapter.getData()) {
            names.add(((ProducListSearchEntity.ProductBean.PorductListEntity) o).name);
        }
        return names;
    }

    @Test
    public void categoryChildFromTheStartListsItsProducts() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Six seconds of looper time lets the start-up requests and any delayed start-up work
        // finish before the tabs are used.
        settle(6000);
        // the start stored the search path the app config names
        assertEquals("/web/api/products/search/v2", AgreementPreferences.getString("KEY_SEARCH_API", ""));
        main.get().findViewById(R.id.ll_tab_2).performClick();
        settle(1500);
        LinearLayout parents = main.get().findViewById(R.id.ll_category_parent);
        // The last parent category is chosen, and its first child opens the list whose single
        // product is asserted below.
        parents.getChildAt(parents.getChildCount() - 1).performClick();
        ((LinearLayout) main.get().findViewById(R.id.ll_category_child)).getChildAt(0).performClick();
        android.content.Intent intent = shadowOf(main.get()).getNextStartedActivity();
        ProductSearchNewListActivity list = Robolectric.buildActivity(ProductSearchNewListActivity.class, intent).setup().get();
        assertEquals(List.of("蓝牙耳机 Pro"), listed(list.findViewById(R.id.swipe_target), 1));
        main.pause().stop().destroy();
    }

    @Test
    public void storePadLinkChoosesTheStoreAndItsTabListsTheStoreStock() throws Exception {
        // Starting with a store name and dpId makes MainActivity open the store setting screen, as
        // the assert below checks.
        android.content.Intent link = new android.content.Intent(context, MainActivity.class)
                .putExtra("storesName", "昆明南屏店").putExtra("dpId", "1");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, link).setup();
        settle(6000);
        android.content.Intent setting = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SelectPhoneSettingActivity.class.getName(), setting.getComponent().getClassName());
        SelectPhoneSettingActivity settings = Robolectric.buildActivity(SelectPhoneSettingActivity.class, setting).setup().get();
        // Choosing the new-phone option completes the store selection, and the app is in store
        // mode from then on.
        settings.findViewById(R.id.tv_select_phone_new).performClick();
        // Everything after the selection runs inside try so that finally always clears it. The
        // selection lives in a singleton and outlasts the activity.
        try {
            assertTrue(ScreenUtils.isStoreMode());
            main.pause().stop().destroy();
            // A second MainActivity is started without the link, so it opens with store mode
            // already on.
            main = Robolectric.buildActivity(MainActivity.class).setup();
            settle(6000);
            main.get().findViewById(R.id.ll_tab_3).performClick();
            settle(3000);
            // store 1 holds none of the charger (no stock at all)
            List<String> names = listed(main.get().findViewById(R.id.swipe_target), 2);
            assertEquals(List.of("手机 X 128G 黑色", "蓝牙耳机 Pro"), names);
        } finally {
            // An empty store name and id undo the selection made above.
            app.selectphone.SelectPhoneManager.INSTANCE.onStoreSelected("", "", app.selectphone.SelectPhoneManager.CONFIG_TYPE_NEW_PHONE);
            // main refers to whichever MainActivity was built last at this point, and that one is
            // torn down here.
            main.pause().stop().destroy();
        }
    }

    @Test
    public void keywordSearchShowsTheAdsStockAndRedPacket() throws Exception {
        android.content.Intent intent = new android.content.Intent(context, ProductSearchNewListActivity.class).putExtra("keyword", "耳机");
        ProductSearchNewListActivity list = Robolectric.buildActivity(ProductSearchNewListActivity.class, intent).setup().get();
        RecyclerView grid = list.findViewById(R.id.swipe_target);
        // The result list is waited for first, so the toast check below starts only after the
        // search has answered.
        listed(grid, 1);
        long end = System.currentTimeMillis() + 5000;
        // String.valueOf turns a null toast, before any has been shown, into the text "null" so
        // that startsWith can still be called.
        while (!String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).startsWith("搜索红包 ¥20") && System.currentTimeMillis() < end) {
            settle(100);
        }
        assertTrue(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).startsWith("搜索红包 ¥20"));
        // the advertised product's stock line
        end = System.currentTimeMillis() + 5000;
        do {
            settle(100);
            // RecyclerView creates child views only during layout, which does not happen by itself
            // here. So each round measures the grid and lays it out in a 1000 by 2000 box before
            // its first child is read.
            grid.measure(0, 0);
            grid.layout(0, 0, 1000, 2000);
        } while (((TextView) grid.getChildAt(0).findViewById(R.id.tv_status)).getText().length() == 0 && System.currentTimeMillis() < end);
        assertEquals("现货 5 件", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void recreatedListScreenKeepsOneListThatStillShows() throws Exception {
        android.content.Intent intent = new android.content.Intent(context, ProductSearchNewListActivity.class).putExtra("keyword", "耳机");
        ActivityController<ProductSearchNewListActivity> controller = Robolectric.buildActivity(ProductSearchNewListActivity.class, intent).setup();
        listed(controller.get().findViewById(R.id.swipe_target), 1);
        // recreate destroys and rebuilds the activity as on a configuration change. The restored
        // fragment manager must then hold exactly one fragment, not a restored one plus a newly
        // added one.
        controller.recreate();
        ProductSearchNewListActivity list = controller.get();
        assertEquals(1, list.getSupportFragmentManager().getFragments().size());
        assertEquals(List.of("蓝牙耳机 Pro"), listed(list.findViewById(R.id.swipe_target), 1));
    }

    @Test
    public void searchListsProductsPageByPage() throws Exception {
        // Same filter string, pages 1 and 2. Page 1 holds two products and page 2 holds one, and
        // no name repeats across them.
        List<String> first = search("2-0-0-0-0-0_0", 1);
        List<String> second = search("2-0-0-0-0-0_0", 2);
        assertEquals(2, first.size());
        assertEquals(1, second.size());
        assertTrue(!first.contains(second.get(0)));
    }

    @Test
    public void brandFilterNarrowsTheList() throws Exception {
        // Changing the second field of the filter string from 0 to 12 leaves one product where the
        // unfiltered page holds two.
        assertEquals(List.of("蓝牙耳机 Pro"), search("2-12-0-0-0-0_0", 1));
    }

    @Test
    public void storeStockTabListsProductsAndPagesOn() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A bare FrameLayout with a framework id gives the fragment a container without any screen
        // of the app.
        FrameLayout root = new FrameLayout(activity);
        root.setId(android.R.id.custom);
        activity.setContentView(root);
        ProductSearchListFragment fragment = new ProductSearchListFragment();
        // commitNow attaches the fragment synchronously, so requireView works right away.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, fragment).commitNow();
        RecyclerView list = fragment.requireView().findViewById(R.id.swipe_target);
        RecommendSearchAdapter adapter = (RecommendSearchAdapter) list.getAdapter();
        // page 1 (two products) fills less than the screen, so the list asks for page 2 by itself
        long end = System.currentTimeMillis() + 5000;
        while (adapter.getData().size() < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertEquals(3, adapter.getData().size());
        // A set of the same size as the list shows that no entry occurs twice across the two
        // pages.
        assertEquals(3, new java.util.HashSet<>(adapter.getData()).size());
        // The fragment reports the back press as not handled.
        assertTrue(!fragment.handleBackPressed());
    }

    @Test
    public void categoryTabShowsCategoriesThenChildren() throws Exception {
        // the app sends its city as the cityid cookie: 成都 runs a rush sale
        com.ch999.util.CookieTools.setCookie(context, ".shop.example", "cityid=510104");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        root.setId(android.R.id.custom);
        activity.setContentView(root);
        ProductCategoryFragment fragment = new ProductCategoryFragment();
        // The cookie is set before the fragment is added, so its first requests already carry the
        // city.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, fragment).commitNow();
        LinearLayout parents = fragment.requireView().findViewById(R.id.ll_category_parent);
        LinearLayout children = fragment.requireView().findViewById(R.id.ll_category_child);
        long end = System.currentTimeMillis() + 5000;
        // At least three parents are needed because index 2 is the category used below.
        while (parents.getChildCount() < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertEquals("配件", ((TextView) parents.getChildAt(2)).getText().toString());
        parents.getChildAt(2).performClick();
        // The first child is read straight after the click with no waiting, so it appears
        // synchronously. The hot products, sale and brands arrive later by request.
        assertEquals("耳机", ((TextView) children.getChildAt(0)).getText().toString());
        // then the category's hot products (cheapest first), the special sale (the rush sales) and the city's brands
        List<String> shown = new ArrayList<>();
        end = System.currentTimeMillis() + 5000;
        // The loop ends once the cheaper hot product, one brand and the sale line are all present.
        // shown is rebuilt each round, so it always mirrors the latest children.
        while (!(shown.contains("热卖 快充充电器 30W ¥129.00") && shown.contains("品牌 声悦") && shown.contains("特价 快充充电器 30W ¥99.00")) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
            shown.clear();
            for (int i = 0; i < children.getChildCount(); i++) {
                shown.add(((TextView) children.getChildAt(i)).getText().toString());
            }
        }
        assertEquals(7, shown.size());
        assertTrue(shown.containsAll(List.of("热卖 快充充电器 30W ¥129.00", "热卖 蓝牙耳机 Pro ¥899.00", "品牌 九机", "品牌 声悦")));
        assertTrue(shown.indexOf("热卖 快充充电器 30W ¥129.00") < shown.indexOf("热卖 蓝牙耳机 Pro ¥899.00"));
        children.getChildAt(0).performClick();
        android.content.Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.ch999.product.view.activity.ProductSearchNewListActivity", list.getComponent().getClassName());
        // A plain category child opens the list with a filter string whose last four fields are
        // zero.
        assertTrue(list.getStringExtra("coll").endsWith("-0-0-0-0_0"));
        // a brand lists the category's products of that brand only
        children.getChildAt(shown.indexOf("品牌 九机")).performClick();
        ProductSearchNewListActivity brand = Robolectric.buildActivity(ProductSearchNewListActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(List.of("快充充电器 30W"), listed(brand.findViewById(R.id.swipe_target), 1));
        // 昆明 runs none: no special sale
        com.ch999.util.CookieTools.setCookie(context, ".shop.example", "cityid=530102");
        // Clicking the parent again reloads its children under the new city cookie.
        parents.getChildAt(2).performClick();
        // This is a fixed 1.5 second wait, because the check is that something does not appear and
        // no positive signal could end the wait early.
        end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // Six rows, one fewer than before, with none starting with the sale prefix.
        assertEquals(6, children.getChildCount());
        for (int i = 0; i < children.getChildCount(); i++) {
            assertTrue(!((TextView) children.getChildAt(i)).getText().toString().startsWith("特价"));
        }
    }

    @Test
    public void historyKeepsAndClearsKeys() {
        ActivityController<ProductSearchActivity> controller = Robolectric.buildActivity(ProductSearchActivity.class).setup();
        ProductSearchActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.etContent)).setText("耳机");
        activity.findViewById(R.id.btnSearch).performClick();
        ((EditText) activity.findViewById(R.id.etContent)).setText("手机");
        activity.findViewById(R.id.btnSearch).performClick();
        LinearLayout history = activity.findViewById(R.id.llHistory);
        // History is listed newest first, so the second search heads the list.
        assertEquals(2, history.getChildCount());
        assertEquals("手机", ((TextView) history.getChildAt(0)).getText().toString());
        activity.findViewById(R.id.tvClear).performClick();
        assertEquals(0, history.getChildCount());
    }

    @Test
    public void searchPageShowsHotWordsAndSuggestions() throws Exception {
        ProductSearchActivity activity = Robolectric.buildActivity(ProductSearchActivity.class).setup().get();
        LinearLayout hot = activity.findViewById(R.id.llHot);
        long end = System.currentTimeMillis() + 5000;
        // The hot words arrive by request, so settle keeps the looper and its clock moving until
        // three are shown.
        while (hot.getChildCount() < 3 && System.currentTimeMillis() < end) {
            settle(100);
        }
        assertEquals("手机 X 128G 黑色", ((TextView) hot.getChildAt(0)).getText().toString());
        ((EditText) activity.findViewById(R.id.etContent)).setText("充电");
        // Typing alone starts the suggestion lookup; no search button is pressed.
        LinearLayout suggestions = activity.findViewById(R.id.llSuggest);
        end = System.currentTimeMillis() + 5000;
        while (suggestions.getChildCount() < 1 && System.currentTimeMillis() < end) {
            settle(100);
        }
        suggestions.getChildAt(0).performClick();
        android.content.Intent list = shadowOf(activity).getNextStartedActivity();
        // The suggestion click passes the suggestion's full text as keyword, not the typed prefix.
        assertEquals("快充充电器 30W", list.getStringExtra("keyword"));
    }

    @Test
    public void replyPostsAndShows() throws Exception {
        Map<String, Object[]> calls = new ConcurrentHashMap<>();
        CommentReplyContract.CommentReplyView view = recorder(CommentReplyContract.CommentReplyView.class, calls);
        CommentReplyPresenter presenter = new CommentReplyPresenter(context, view, new CommentReplyModel());
        presenter.sendReply(context, "c100001", "同感，很好用");
        await(calls, "showReplyAdded");
        // After removeReply the view gets the reply page through showReplies, and that page is
        // what the assert reads.
        presenter.removeReply(context, "c100001", "100001", 1);
        await(calls, "showReplies");
        ProductCommentReplyEntity page = (ProductCommentReplyEntity) calls.get("showReplies")[0];
        // The last entry of the page's list must be the reply sent above.
        assertEquals("同感，很好用", page.reviewReply.list.get(page.reviewReply.list.size() - 1).content);
    }
}
