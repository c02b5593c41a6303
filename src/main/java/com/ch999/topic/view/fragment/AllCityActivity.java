/*
 * Lets the user pick a city from rows that list hot cities and then all cities, or the search
 * matches once a search has answered. CityPresenter fills the two city lists through isSucc, and
 * TopicLocatPresenter answers searches through showOtherData and locate lookups through succs.
 * Every tap ends in choose, which asks the service for the area at the entry's coordinates; keep
 * then writes that area and its store into BaseInfo and returns RESULT_OK. onItem maps a row index
 * back into the lists that render showed, so the two must keep the same order.
 */
package com.ch999.topic.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.data.LocationCity;
import com.ch999.jiujibase.request.ServiceRequests;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.topic.model.HotClitys;
import com.ch999.topic.model.SearchCityBean;
import com.ch999.topic.model.ShopOtherDataBean;
import com.ch999.topic.model.TopicAreaIdData;
import com.ch999.topic.model.TopicCityData;
import com.ch999.topic.model.iterface.SubmitInterFace;
import com.ch999.topic.model.iterface.TopicLocatInterface;
import com.ch999.topic.persenter.CityPresenter;
import com.ch999.topic.persenter.TopicLocatPresenter;
import com.scorpio.baselib.http.callback.ResponseParser;

import java.util.ArrayList;
import java.util.List;

import annotations.NotNull;
import annotations.Nullable2;
import okhttp3.Call;
import router.RoutePath;
import store.StoreIdHelper;
import topic.view.TopicOtherDataView;
import views.ListScreen;

/**
 * The city picker: hot cities, then all cities; a search finds cities and stores by name; locate
 * shows the city of the saved position and offers its area. A tap locates the city at its position and makes
 * its area (county, city, province) and store the app's.
 */
@RoutePath(value = {"City", "AllCity"}, intParams = "key")
public class AllCityActivity extends ListScreen implements SubmitInterFace, TopicLocatInterface, TopicOtherDataView {
    // Both city lists are refilled in place. render lists hot cities before all cities, and onItem
    // depends on that offset.
    private final List<HotClitys> hotCities = new ArrayList<>();
    private final List<TopicCityData> cities = new ArrayList<>();
    private final List<SearchCityBean> found = new ArrayList<>();
    private TopicLocatPresenter locatPresenter;
    // Set when a search answers; while it is true, both render and onItem use found instead of the
    // city lists.
    private boolean searching;
    // Makes the locate-city action get added once, even when several area answers arrive.
    private boolean locateCityAdded;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("选择城市");
        input.setHint("搜索城市或门店");
        // Kept in a field because the search and locate actions call it after onCreate returns.
        locatPresenter = new TopicLocatPresenter(this, this);
        CityPresenter presenter = new CityPresenter((SubmitInterFace) this);
        // The search sends the saved city id along with the text typed at the time of the tap.
        addAction("搜索", () -> locatPresenter.loadSearchCities(this,
                String.valueOf(BaseInfo.getInstance(this).getInfo().getCityId()), inputText()));
        // Locate fires two lookups for the saved position: locateCity answers with a LocationCity,
        // which sets the title, and loadTopicAreaId answers with a TopicAreaIdData, which adds an
        // action. Both answers arrive in succs, and succs tells them apart by type.
        addAction("定位", () -> {
            String lat = BaseInfo.getInstance(this).getInfo().getLatStr();
            String lng = BaseInfo.getInstance(this).getInfo().getLngStr();
            locatPresenter.locateCity(this, lat, lng, false);
            locatPresenter.loadTopicAreaId(this, lat, lng);
        });
        // Both lists answer through isSucc, which tells them apart by the type of the first
        // element.
        presenter.loadHotCities(this);
        presenter.loadTopicCities(this);
    }

    // Search rows read "name · city name". Otherwise each hot city gets a "热门 " row, followed by
    // plain city names. For example, 2 hot cities and 3 cities give 5 rows, and rows 0 and 1 are
    // the hot ones.
    private void render() {
        List<String> out = new ArrayList<>();
        if (searching) {
            for (SearchCityBean bean : found) {
                out.add(bean.getName() + " · " + bean.getCityName());
            }
        } else {
            for (HotClitys city : hotCities) {
                out.add("热门 " + city.getCityName());
            }
            for (TopicCityData city : cities) {
                out.add(city.getCityName());
            }
        }
        showLines(out);
    }

    /** The city is located at its own position; its area and store are kept as the home keeps a located city's. */
    private void choose(String lat, String lng) {
        // The entry's coordinates are sent as strings. A failure only shows a toast, so the screen
        // stays open.
        new ServiceRequests().getLocationCity(this, lat, lng, new ActivityJsonCallback<LocationCity>(this, new ResponseParser()) {
            @Override
            public void onSucc(@NotNull Object result, @Nullable2 String resultDes, @Nullable2 String id, int sendId) {
                keep((LocationCity) result);
            }

            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                toast(e.getMessage());
            }
        });
    }

    /** What HomeFragment.saveCity keeps of a located area, and the area's store as HomePresenter keeps it. */
    private void keep(LocationCity location) {
        // The county id is written to cityid, did and setcityid, and the county name to the three
        // matching name keys. The area's cityId goes to zid, and the province goes to pid and
        // pname.
        LocationCity.AreaBean area = location.getArea();
        BaseInfo info = BaseInfo.getInstance(this);
        info.update("cityid", String.valueOf(area.getCountyId()));
        info.update("cityname", area.getCountyName());
        info.update("pid", String.valueOf(area.getProvinceId()));
        info.update("pname", area.getProvinceName());
        info.update("zid", String.valueOf(area.getCityId()));
        info.update("zname", area.getCityName());
        info.update("did", String.valueOf(area.getCountyId()));
        info.update("dname", area.getCountyName());
        info.update("setcityid", String.valueOf(area.getCountyId()));
        info.update("setcityname", area.getCountyName());
        info.update("hasShop", String.valueOf(area.isHasShop()));
        LocationCity.StoreInfo store = location.getStoreSimInfo();
        // The three location-store keys are written only when the answer carries store info; the
        // earlier keys are written in every case.
        if (store != null) {
            info.update("locationStoreName", store.getName());
            info.update("locationStoreCityName", store.getCityName());
            info.update("locationStoreCityId", String.valueOf(store.getCityId()));
        }
        StoreIdHelper.saveStore(this, store);
        // The result is set and the screen finishes only after every key has been written, so the
        // caller reads the new area.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onItem(int position) {
        if (searching) {
            choose(String.valueOf(found.get(position).getLat()), String.valueOf(found.get(position).getLng()));
        } else if (position < hotCities.size()) {
            choose(String.valueOf(hotCities.get(position).getLat()), String.valueOf(hotCities.get(position).getLng()));
        } else {
            TopicCityData city = cities.get(position - hotCities.size());
            choose(String.valueOf(city.getLat()), String.valueOf(city.getLng()));
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void isSucc(Object data) {
        // An empty list leaves both lists as they are but still re-renders. A non-empty list
        // replaces hot cities when its first element is a HotClitys, and replaces all cities
        // otherwise.
        List<?> list = (List<?>) data;
        if (!list.isEmpty() && list.get(0) instanceof HotClitys) {
            hotCities.clear();
            hotCities.addAll((List<HotClitys>) list);
        } else if (!list.isEmpty()) {
            cities.clear();
            cities.addAll((List<TopicCityData>) list);
        }
        render();
    }

    @Override
    public void isFail(String msg) {
        toast(msg);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void showOtherData(Object data) {
        // Replaces the previous matches rather than adding to them, then switches the rows to
        // search mode.
        found.clear();
        found.addAll((List<SearchCityBean>) data);
        searching = true;
        render();
    }

    @Override
    public void showShopData(ShopOtherDataBean bean) {
    }

    @Override
    public void succs(Object data) {
        if (data instanceof LocationCity) {
            LocationCity.AreaBean area = ((LocationCity) data).getArea();
            // The title shows the county name and falls back to the city name when the county name
            // is empty.
            titleView.setText("当前定位：" + (TextUtils.isEmpty(area.getCountyName()) ? area.getCityName() : area.getCountyName()));
        } else {
            TopicAreaIdData area = (TopicAreaIdData) data;
            // Only the first area answer adds the action. A tap on it chooses by the saved
            // position read at tap time, not by the area's data.
            if (locateCityAdded) {
                return;
            }
            locateCityAdded = true;
            addAction("定位城市 " + area.getCityName(), () -> choose(BaseInfo.getInstance(this).getInfo().getLatStr(),
                    BaseInfo.getInstance(this).getInfo().getLngStr()));
        }
    }

    @Override
    public void fail(String msg) {
        toast(msg);
    }

    @Override
    public void onSucc(Object response) {
    }

    @Override
    public void onFail(String error) {
        toast(error);
    }
}
