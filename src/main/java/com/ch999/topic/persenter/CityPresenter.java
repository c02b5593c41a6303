/*
 * Fetches city and province lists and forwards them to one of two view types, chosen by the
 * constructor. The CreditPrivilegeView constructor serves loadProvinces, and the SubmitInterFace
 * constructor serves loadTopicCities and loadHotCities. Each method calls only the view its
 * constructor set, so a presenter built for one view type should be used only with that view's
 * methods. Received lists are also kept in cityList and provinceList.
 */
package com.ch999.topic.persenter;

import android.content.Context;

import com.ch999.baseres.CreditPrivilegeView;
import com.ch999.commonModel.ProvinceData;
import com.ch999.jiujibase.request.ServiceRequests;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.topic.model.HotClitys;
import com.ch999.topic.model.TopicCityData;
import com.ch999.topic.model.iterface.SubmitInterFace;
import com.scorpio.baselib.http.callback.ResponseParser;

import java.util.List;

import annotations.NotNull;
import annotations.Nullable2;
import okhttp3.Call;
import shop.api.ShopApi;

public class CityPresenter {
    ShopApi model = new ShopApi();
    /**
     * Last city list received by loadTopicCities, from either onCache or onSucc.
     */
    List<TopicCityData> cityList;
    CreditPrivilegeView view;
    SubmitInterFace submitView;
    /**
     * Last province list received by loadProvinces; it is null after a successful response that
     * carried no data.
     */
    List<ProvinceData> provinceList;

    public CityPresenter(CreditPrivilegeView view) {
        this.view = view;
    }

    public CityPresenter(SubmitInterFace view) {
        submitView = view;
    }

    /**
     * desc : 请求城市数据
     */
    @Deprecated
    public void loadTopicCities(Context context) {
        model.getTopAreas(context, new ActivityJsonCallback<List<TopicCityData>>(context, new ResponseParser()) {

            @Override
            public void onCache(Object obj, int id) {
                // Only a non-null cached payload reaches the view, while onSucc below forwards
                // whatever it gets, including null.
                super.onCache(obj, id);
                if (obj != null) {
                    cityList = (List<TopicCityData>) obj;
                    submitView.isSucc(cityList);
                }
            }

            @Override
            public void onSucc(Object obj, String simpleMsg, String msg, int id) {
                cityList = (List<TopicCityData>) obj;
                submitView.isSucc(cityList);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                submitView.isFail(e.getMessage());
            }
        });
    }

    public void loadProvinces(Context context, int i) {
        ServiceRequests request = new ServiceRequests();
        // The integer i is passed to getAreaTree unchanged.
        request.getAreaTree(context, i, new ActivityJsonCallback<List<ProvinceData>>(context, new ResponseParser()) {
            @Override
            public void onCache(Object obj, int id) {
                super.onCache(obj, id);
                if (obj != null) {
                    provinceList = (List<ProvinceData>) obj;
                    view.onSucc(provinceList);
                }
            }

            @Override
            public void onSucc(Object obj, String simpleMsg, String msg, int id) {
                provinceList = (List<ProvinceData>) obj;
                // Unlike the cache path, a null payload on success is reported as a failure
                // carrying the server message.
                if (provinceList != null) {
                    view.onSucc(provinceList);
                } else {
                    view.onFail(msg);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                view.onFail(e.getMessage());
            }
        });

    }

    public void loadHotCities(Context context) {
        model.getHotCities(context, new ActivityJsonCallback<List<HotClitys>>(context, new ResponseParser()) {

            @Override
            public void onSucc(@NotNull Object obj, @Nullable2 String simpleMsg, @Nullable2 String msg, int id) {
                List<HotClitys> hotClity = (List<HotClitys>) obj;
                submitView.isSucc(hotClity);
            }

            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                submitView.isFail(e.getMessage());

            }
        });
    }
}
