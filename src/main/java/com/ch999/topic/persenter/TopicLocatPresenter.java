/*
 * Handles location lookups and nearby-shop data, splitting results between two listeners. The
 * TopicLocatInterface view receives area-id and city results through succs and fail. The
 * TopicOtherDataView callback receives search places, shop extras and store associations. Every
 * method that uses callback checks it for null first, so callback may be null, but the view-based
 * methods call view directly. locateCity can also store the coordinates in BaseInfo after a
 * successful lookup.
 */
package com.ch999.topic.persenter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ch999.baseres.CreditPrivilegeView;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.data.LocationCity;
import com.ch999.jiujibase.request.ServiceRequests;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.jiujibase.util.ObjectCallback;
import com.ch999.topic.model.SearchCityBean;
import com.ch999.topic.model.ShopOtherDataBean;
import com.ch999.topic.model.StoreSearchData;
import com.ch999.topic.model.TopicAreaIdData;
import com.ch999.topic.model.iterface.TopicLocatInterface;
import com.scorpio.baselib.http.callback.ResponseParser;

import java.util.List;

import annotations.NotNull;
import annotations.Nullable2;
import topic.view.TopicOtherDataView;
import okhttp3.Call;
import shop.api.ShopApi;

public class TopicLocatPresenter {
    ShopApi model = new ShopApi();
    /**
     * Last result received by loadTopicAreaId.
     */
    TopicAreaIdData areaIdData;
    TopicOtherDataView callback;
    ServiceRequests request = new ServiceRequests();
    TopicLocatInterface view;

    public TopicLocatPresenter(TopicLocatInterface view, TopicOtherDataView callback) {
        this.view = view;
        this.callback = callback;
    }

    public void loadSearchCities(Context context, String userid, String s) {
        model.searchMapPlaces(context, userid, s, new ActivityJsonCallback<List<SearchCityBean>>(context, new ResponseParser()) {
            @Override
            public void onSucc(Object obj, @Nullable String simpleMsg, @Nullable String msg, int id) {
                if (callback != null) {
                    // The search results are passed to showOtherData uncast.
                    callback.showOtherData(obj);
                }
            }

            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int id) {
                // The TopicOtherDataView is used through its CreditPrivilegeView type to report
                // the failure, and it is copied to a local so that the null check and the call use
                // the same reference.
                CreditPrivilegeView callback1 = TopicLocatPresenter.this.callback;
                if (callback1 != null) {
                    callback1.onFail(e.getMessage());
                }
            }
        });
    }

    /**
     * desc : 判断城市topic
     */
    @Deprecated
    public void loadTopicAreaId(Context context, String lat, String lng) {
        model.getAreaId(context, lat, lng, new ActivityJsonCallback<TopicAreaIdData>(context, new ResponseParser()) {
            @Override
            public void onSucc(Object obj, String simpleMsg, String msg, int id) {
                areaIdData = (TopicAreaIdData) obj;
                view.succs(areaIdData);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                view.fail(e.getMessage());
            }
        });
    }

    /**
     * desc : 获取城市信息
     */
    public void locateCity(Context context, String lat, String lng, boolean isSave) {
        // lat and lng are passed to getLocationCity unchanged as strings.
        request.getLocationCity(context, lat, lng, new ActivityJsonCallback<LocationCity>(context, new ResponseParser()) {
            @Override
            public void onSucc(@NotNull Object result, @Nullable2 String resultDes, @Nullable2 String id, int sendId) {
                LocationCity city = (LocationCity) result;
                view.succs(city);
                // Coordinates are saved only after a successful lookup and only when isSave is
                // true, so a failed lookup never changes the stored lat and lng.
                if (isSave) {
                    saveLatLng(context, lat, lng);
                }
            }

            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                view.fail(e.getMessage());
            }
        });
    }

    public void loadShopOtherData(Context context, String areaid) {
        // ObjectCallback delivers the payload already typed as ShopOtherDataBean, and areaid is
        // sent without the context.
        model.getShopOtherData(areaid, new ObjectCallback<ShopOtherDataBean>(context) {

            @Override
            public void onSucc(ShopOtherDataBean shopOtherDataBean, @Nullable String simpleMsg, @Nullable String msg, int id) {
                TopicOtherDataView view = callback;
                if (view != null) {
                    view.showShopData(shopOtherDataBean);
                }
            }

            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int id) {
                TopicOtherDataView view = callback;
                if (view != null) {
                    // On failure the listener still gets showShopData, with null, so it must treat
                    // null as no data.
                    view.showShopData(null);
                }
            }
        });
    }

    public void loadStoreSearch(Context context, String shopId) {
        model.getStoreAssociate(context, shopId, new ActivityJsonCallback<StoreSearchData>(context, new ResponseParser()) {


            @Override
            public void onSucc(Object obj, String simpleMsg, String msg, int id) {
                // Success and failure go through callback's CreditPrivilegeView methods, with the
                // StoreSearchData payload uncast.
                CreditPrivilegeView view = callback;
                if (view != null) {
                    view.onSucc(obj);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                CreditPrivilegeView view = callback;
                if (view != null) {
                    view.onFail(e.getMessage());
                }
            }
        });
    }

    private void saveLatLng(Context context, String mLat, String mLng) {
        // The values are stored as given under the keys lat and lng. A NumberFormatException is
        // printed and swallowed, so if it comes from the second update, lat stays saved without
        // lng.
        try {
            BaseInfo.getInstance(context).update("lat", mLat);
            BaseInfo.getInstance(context).update("lng", mLng);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

}
