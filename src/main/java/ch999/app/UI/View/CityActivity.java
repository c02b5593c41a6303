/*
 * Keeps the rows as two parallel lists: names for display and ids for taps. Every path appends to
 * both together and trims both together, so a row's position indexes both. The frequent stores
 * come first. Their success fills the frequent rows, records their count and asks for the city's
 * stores, and that answer replaces only the rows after the count. The pickup and near actions and
 * the search answer clear everything and show their own rows instead. Each change ends in
 * render().
 */
package ch999.app.UI.View;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ch999.baseres.CreditPrivilegeView;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.topic.model.AlwaysStoreData;
import com.ch999.topic.model.ShopOtherDataBean;
import com.ch999.topic.model.StoreData2;
import com.ch999.topic.model.StoreSearchData;
import com.ch999.topic.model.TopicZtdData;
import com.ch999.topic.model.iterface.AlwaysStoreInterface;
import com.ch999.topic.persenter.AlwaysStorePresenter;
import com.ch999.topic.persenter.TopicLocatPresenter;
import com.ch999.topic.view.page.ShopDetailActivity;
import com.scorpio.baselib.http.callback.ResponseParser;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import router.RoutePath;
import shop.api.ShopApi;
import topic.view.TopicOtherDataView;
import views.ListScreen;

/**
 * The store lookup (the launcher's "门店查询" shortcut, route storeList): the frequent stores first,
 * then all stores of the city; a search by name, the pickup stores of the city and the stores near
 * the saved position. A tap opens the store's page.
 */
@RoutePath("storeList")
public class CityActivity extends ListScreen implements AlwaysStoreInterface.IAlwaysStoreView, TopicOtherDataView {
    private final List<String> names = new ArrayList<>();
    private final List<Integer> ids = new ArrayList<>();
    /** How many frequent stores head the list; the city's stores follow them. */
    private int frequentCount;
    private AlwaysStorePresenter presenter;
    private final ShopApi shopApi = new ShopApi();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("门店");
        input.setHint("搜索门店");
        TopicLocatPresenter locatPresenter = new TopicLocatPresenter(null, this);
        // The search uses whatever text is in the input when the action is tapped, not the text at
        // creation.
        addAction("搜索", () -> locatPresenter.loadStoreSearch(this, inputText()));
        addAction("自提点", () -> shopApi.getPickupStores(this, String.valueOf(cityId()),
                new ActivityJsonCallback<List<TopicZtdData>>(this, new ResponseParser()) {
                    @Override
                    public void onSucc(Object o, String extra, String msg, int i) {
                        clear();
                        // Each pickup store becomes a row with its own id, so a tap opens it like
                        // any other store.
                        for (TopicZtdData s : (List<TopicZtdData>) o) {
                            add(s.getId(), "自提 " + s.getName() + " " + s.getAddress());
                        }
                        render();
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        toast(e.getMessage());
                    }
                }));
        // The saved longitude and latitude are parsed at tap time. The non-empty prefix makes this
        // callback clear the list before filling it.
        addAction("附近", () -> shopApi.getNearStores(this, String.valueOf(cityId()),
                parse(BaseInfo.getInstance(this).getInfo().getLngStr()), parse(BaseInfo.getInstance(this).getInfo().getLatStr()),
                BaseInfo.getInstance(this).getInfo().getUserId(), "", storesCallback("附近 ")));
        presenter = new AlwaysStorePresenter(this, this);
        presenter.requestAlwaysStore();
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    /**
     * Read fresh on every call, so each action and request uses the city saved at that moment.
     */
    private int cityId() {
        return BaseInfo.getInstance(this).getInfo().getCityId();
    }

    /**
     * Unparsable or null coordinates become 0 instead of failing the request. parseDouble throws
     * NumberFormatException or NullPointerException, and both are runtime exceptions.
     */
    private static double parse(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * Also resets frequentCount, so a later empty-prefix answer replaces the whole list instead of
     * keeping stale frequent rows.
     */
    private void clear() {
        names.clear();
        ids.clear();
        frequentCount = 0;
    }

    private void add(int id, String name) {
        ids.add(id);
        names.add(name);
    }

    private void render() {
        // Hands over a copy, so later edits to names don't change the list that was passed.
        showLines(new ArrayList<>(names));
    }

    private ActivityJsonCallback<List<StoreData2>> storesCallback(String prefix) {
        return new ActivityJsonCallback<List<StoreData2>>(this, new ResponseParser()) {
            @Override
            public void onSucc(Object o, String extra, String msg, int i) {
                // A prefixed answer (the near stores) stands alone and wipes the list. The empty
                // prefix is the city's stores, which follow the frequent rows.
                if (!prefix.isEmpty()) {
                    clear();
                } else {
                    // the city's stores of an earlier answer (the cached and the network frequent
                    // stores each ask for them) are replaced
                    names.subList(frequentCount, names.size()).clear();
                    // With 2 frequent rows and an earlier answer of 3 stores, both lists hold 5.
                    // The trim keeps indexes 0 and 1, and the new stores are appended after them.
                    ids.subList(frequentCount, ids.size()).clear();
                }
                for (StoreData2 s : (List<StoreData2>) o) {
                    // A positive distance is appended with "km"; zero or less adds nothing.
                    add(s.getId(), prefix + s.getName() + " " + s.getAddress()
                            + (s.getDistance() > 0 ? " " + s.getDistance() + "km" : ""));
                }
                render();
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                toast(e.getMessage());
            }
        };
    }

    @Override
    protected void onItem(int position) {
        // ids and names move in step, so the tapped position picks the matching store id. The
        // store page receives it as a string.
        startActivity(new Intent(this, ShopDetailActivity.class).putExtra("shopId", String.valueOf(ids.get(position))));
    }

    @Override
    public void getAlwaysStoreSuccess(List<AlwaysStoreData> list) {
        clear();
        for (AlwaysStoreData s : list) {
            add(s.getId(), "常去 " + s.getName() + " " + s.getServiceStr());
        }
        // Set after the rows are added, so the city's stores trim and append right behind the
        // frequent rows.
        frequentCount = list.size();
        shopApi.getAllStores(this, "", "", String.valueOf(cityId()), "0", "", "storeList", storesCallback(""));
    }

    @Override
    public void showContentView() {
        render();
    }

    @Override
    public void showEmptyView() {
        // With no frequent stores, clear() leaves frequentCount at 0, so the city's stores fill
        // the whole list.
        clear();
        shopApi.getAllStores(this, "", "", String.valueOf(cityId()), "0", "", "storeList", storesCallback(""));
    }

    @Override
    public void showErrorView() {
        toast("门店加载失败");
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onSucc(Object response) {
        // Search results replace every row, frequent ones included, and carry no prefix.
        clear();
        for (StoreData2 s : ((StoreSearchData) response).getList()) {
            add(s.getId(), s.getName() + " " + s.getAddress());
        }
        render();
    }

    @Override
    public void onFail(String error) {
        toast(error);
    }

    @Override
    public void showOtherData(Object data) {
    }

    @Override
    public void showShopData(ShopOtherDataBean bean) {
    }
}
