/*
 * Connects the home screen's HomeView to HomeDataRepository and ServiceRequests. Each public load
 * method starts one request, and its callback reports back through the view: mostly via onSuccess
 * or onFail tagged with a RESULT_CODE constant, while bargain, trade-in, location and floor-list
 * results use dedicated view methods. Instance flags stop a second banner, floor-list or location
 * request from starting while one is in flight, and both callbacks clear each flag. The static
 * needRefresh and cachedData are shared by all instances and let loadCachedConfig replay the last
 * config without a request. loadUserInfo also copies the returned profile into several local
 * stores and posts a bus event.
 */
package com.ch999.home.presenter;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.ch999.View.LoadingDialog;
import com.ch999.home.model.HomeDataRepository;
import com.ch999.home.model.bean.BargainResultBean;
import com.ch999.home.model.bean.DeepLinkBean;
import com.ch999.home.model.bean.HeadNewTabBean;
import com.ch999.home.model.bean.HomeStyleBean;
import com.ch999.home.model.bean.NewsListEntity;
import com.ch999.home.model.bean.RecycleFloorBean;
import com.ch999.home.model.bean.ToutiaoBean;
import com.ch999.im.util.ImLogger;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.data.BaseUserInfoData;
import com.ch999.jiujibase.data.LocationCity;
import com.ch999.jiujibase.model.AppThemeBean;
import com.ch999.jiujibase.model.DialogBean;
import com.ch999.jiujibase.request.ServiceRequests;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.jiujibase.util.AppSwitch;
import com.ch999.jiujibase.util.ObjectCallback;
import com.ch999.jiujibase.util.ScreenUtils;
import com.ch999.jiujibase.util.UserInfoCacheUtils;
import com.ch999.jiujibase.util.WelcomeFlagUtils;
import com.ch999.lib.statistics.StatisticsApi;
import com.scorpio.baselib.http.callback.GenericsParser;
import com.scorpio.mylib.Tools.StringUtil;
import com.scorpio.mylib.ottoBusProvider.BusEvent;
import com.scorpio.mylib.ottoBusProvider.BusProvider;
import com.scorpio.mylib.utils.LocalCache;
import config.AgreementPreferences;
import store.StoreIdHelper;
import contract.HomeView;
import cache.HomeCache;
import callback.TextResultCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HomePresenter {
    public static final int RESULT_CODE_0 = 0;                        //首页数据
    public static final int RESULT_CODE_1 = 1;                        //首页特色
    public static final int RESULT_CODE_2 = 2;                        //首页消息
    public static final int RESULT_CODE_3 = 3;                        //不再提醒
    public static final int RESULT_CODE_4 = 4;                        //首页用户信息
    public static final int RESULT_CODE_5 = 5;           //首页活动设备信息
    public static final int RESULT_CODE_6 = 6;                        //首页定位信息错误
    public static final int RESULT_CODE_7 = 7;                        //首页楼层
    public static final int RESULT_CODE_8 = 8;                        //首页主题包
    public static final int RESULT_CODE_11 = 11;  //头条加载更多
    /**
     * Reported by loadDeepLink when a deep link arrives.
     */
    public static final int RESULT_CODE_12 = 12;

    /**
     * Static, so it is shared across presenters. It starts true, so the first loadCachedConfig
     * fetches. In this class only a successful fetch clears it, and after that, non-scroll calls
     * replay cachedData.
     */
    public static boolean needRefresh = true;
    /**
     * Last data from a successful loadCachedConfig fetch. While it is null, a replay call sends
     * nothing to the view.
     */
    private static Object cachedData;

    /**
     * In-flight guards: while a flag is true, a repeated call of the matching load method returns
     * without a request. isFetchingBanner is public, so outside code can read or reset it.
     */
    public boolean isFetchingBanner = false;
    private boolean isFetchingList = false;
    private boolean isFetchingLocation = false;

    /**
     * Created on the first loadDataWithDialog that may show it, then reused.
     */
    private LoadingDialog loadingDialog;
    private Context context;

    private HomeDataRepository model;
    private HomeView view;

    ServiceRequests httpRequest;
    /**
     * Application context used by most callbacks and cache writes; context is kept for the
     * repository, cache and dialog.
     */
    private Context appContext;
    private HomeCache homeCache;

    public HomePresenter(Context context, HomeView view) {
        this.context = context;
        appContext = Utils.getApp();
        this.view = view;
        this.model = new HomeDataRepository(context);
        httpRequest = new ServiceRequests();
        homeCache = new HomeCache(context);
        httpRequest.setHomePage(true);
    }

    /**
     * Sends the cancel-remind request for smc under RESULT_CODE_3. On success the server message
     * goes to the view, not the parsed data.
     */
    public void loadBanner(String smc) {
        model.cancelRemind(smc, new ActivityJsonCallback<String>(appContext, new GenericsParser()) {
            @Override
            public void onError(Call call, Exception e, int err) {
                view.onFail(RESULT_CODE_3, e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object data, String json, String msg, int status) {
                view.onSuccess(RESULT_CODE_3, false, msg);
            }
        });
    }

    /**
     * Checks whether item id can still be bargained. The raw JSON is read once for userMsg, which
     * is the fallback error text, and the data string is parsed into BargainResultBean.
     */
    public void checkBargain(int id, String originLink) {
        model.checkBargain(id, new ActivityJsonCallback<String>(appContext, new GenericsParser()) {
            @Override
            public void onError(Call call, Exception e, int err) {
                view.onBargainFail(e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object data, String json, String msg, int status) {
                JSONObject jsonObject = JSON.parseObject(json);
                String userMsg = jsonObject.getString("userMsg");
                try {
                    BargainResultBean bean = GsonUtils.fromJson((String) data, BargainResultBean.class);
                    // Allowed: the dialog is passed only when it has a title; otherwise null is
                    // passed together with originLink.
                    if (bean.isStatus()) {
                        DialogBean dialogbean = GsonUtils.fromJson(jsonObject.getString("dialog"), DialogBean.class);
                        if (dialogbean == null || StringUtil.isEmpty(dialogbean.getTitle())) {
                            view.onBargainResult(null, originLink);
                        } else {
                            view.onBargainResult(dialogbean, originLink);
                        }
                    } else {
                        //不能砍价了
                        if (!StringUtil.isEmpty(bean.getLink())) {
                            view.onBargainResult(null, bean.getLink());
                        } else {
                            view.onBargainFail(userMsg);
                        }
                    }
                } catch (Exception e) {
                    view.onBargainFail(userMsg);
                }
            }
        });
    }

    /**
     * Loads the trade-in banner for the identifiers and location; on success the parsed
     * TradeInBean goes to the view.
     */
    public void loadTradeInInfo(String identifiers, String location){
        model.getTradeInBanner(identifiers, location, new ActivityJsonCallback<RecycleFloorBean.RankVOBean.TradeInBean>(appContext, new GenericsParser()) {


            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int err) {
                view.onTradeInFail(e.getMessage());
            }

            @Override
            public void onSucc(@NotNull Object data, @Nullable String json, @Nullable String msg, int status) {
                view.onTradeInLoaded((RecycleFloorBean.RankVOBean.TradeInBean) data);
            }
        });
    }

    public void updateLocation(String lat, String lng) {
        // A new fix is ignored while a lookup is pending, so the first request's coordinates are
        // the ones used.
        if (isFetchingLocation)
            return;
        isFetchingLocation = true;
        httpRequest.getLocationCity(appContext, lat, lng, new ActivityJsonCallback<LocationCity>(appContext, new GenericsParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int err) {
                isFetchingLocation = false;
                view.onFail(RESULT_CODE_6, e.getLocalizedMessage());
                view.onLocationFail();
            }

            @Override
            public void onSucc(@NotNull Object data, @Nullable String json, @Nullable String msg, int status) {
                isFetchingLocation = false;
                LocationCity locationCity = (LocationCity) data;
                // The returned area gets the requested coordinates, so it carries exactly what was
                // sent.
                if (locationCity.getArea() != null) {
                    locationCity.getArea().setLat(lat);
                    locationCity.getArea().setLng(lng);
                }
                LocationCity.StoreInfo store = locationCity.getStoreSimInfo();
                if (store != null) {
                    BaseInfo.getInstance(appContext).update("locationStoreName", store.getName());
                    BaseInfo.getInstance(appContext).update("locationStoreCityName", store.getCityName());
                    BaseInfo.getInstance(appContext).update("locationStoreCityId", String.valueOf(store.getCityId()));
                }
                // Called even when store is null; the BaseInfo copies above happen only for a
                // non-null store.
                StoreIdHelper.saveStore(appContext, store);
                view.onLocationLoaded(locationCity);
            }
        });
    }

    /**
     * One-shot: the flag is cleared before the request, so later calls return at once even if this
     * request fails. Errors are ignored, and a result goes out as RESULT_CODE_12.
     */
    public void loadDeepLink(Context activity) {
        if (!AppSwitch.deepLinkFlag.isSet()) {
            return;
        }
        AppSwitch.deepLinkFlag.setValue(false);
        model.getDeepLink(activity, new ObjectCallback<DeepLinkBean>(activity) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int err) {
            }

            @Override
            public void onSucc(DeepLinkBean deepLinkBean, @Nullable String json, @Nullable String msg, int status) {
                view.onSuccess(RESULT_CODE_12, false, deepLinkBean);
            }
        });
    }

    /**
     * A non-scroll call while needRefresh is false replays cachedData with the cache flag set. A
     * scroll call always asks the server, unless a fetch is already pending.
     */
    public void loadCachedConfig(boolean scrolled) {
        if (!scrolled && !needRefresh) {
            if (cachedData != null)
                view.onSuccess(RESULT_CODE_1, true, cachedData);
            return;
        }
        if (isFetchingBanner)
            return;

        isFetchingBanner = true;
        model.loadSpecialEnjoy(new TextResultCallback<String>(new GenericsParser()) {
            @Override
            public void onError(Call call, Exception e, int err) {
                isFetchingBanner = false;
                view.onFail(RESULT_CODE_1, e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object data, String json, String msg, int status) {
                // Clearing needRefresh makes later non-scroll calls use cachedData. On error it
                // stays set, so the next call retries.
                needRefresh = false;
                isFetchingBanner = false;
                cachedData = data;
                view.onSuccess(RESULT_CODE_1, false, data);
            }
        });
    }

    /**
     * Loads floor page 1 and shows the loading dialog only when ScreenUtils allows it. Both
     * outcomes dismiss the dialog before reporting RESULT_CODE_7.
     */
    public void loadDataWithDialog() {
        if (ScreenUtils.canShowLoading()) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(context);
            }
            loadingDialog.show();
        }
        model.loadFloorsPage(1, new TextResultCallback<String>(new GenericsParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int err) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                view.onFail(RESULT_CODE_7, e.getLocalizedMessage());
            }

            @Override
            public void onSucc(@NotNull Object data, @Nullable String json, @Nullable String msg, int status) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                view.onSuccess(RESULT_CODE_7, false, data);
            }
        });
    }

    /**
     * Reports under RESULT_CODE_0; here the view's boolean argument is whether status equals 1.
     */
    public void loadProducts(int type, String identifiers, boolean needReset, int page) {
        model.loadFloors(type, identifiers, needReset, page, new TextResultCallback<String>(new GenericsParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int err) {
                view.onFail(RESULT_CODE_0, e.getLocalizedMessage());
            }

            @Override
            public void onSucc(@NotNull Object data, @Nullable String json, @Nullable String msg, int status) {
                view.onSuccess(RESULT_CODE_0, status == 1, data);
            }
        });
    }

    /**
     * Loads the floor list for restoreFlag; a failure reaches the view as a null list.
     */
    public void loadListByType(int restoreFlag) {
        if (isFetchingList) {
            return;
        }
        isFetchingList = true;
        model.loadFloorsPage(restoreFlag, new TextResultCallback<String>(new GenericsParser()) {
            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int errorResultCode) {
                // The guard is cleared only after the view callback, so a reload started from
                // inside onFloorListLoaded is dropped.
                view.onFloorListLoaded(null);
                isFetchingList = false;
            }

            @Override
            public void onSucc(Object data, @androidx.annotation.Nullable String json, @androidx.annotation.Nullable String msg, int status) {
                view.onFloorListLoaded((List) data);
                isFetchingList = false;
            }
        });
    }

    /**
     * Errors are ignored. On success the view gets the data first, and then the profile is saved
     * to UserInfoCacheUtils, LocalCache, AgreementPreferences and BaseInfo.
     */
    public void loadUserInfo() {
        httpRequest.getUserInfo(appContext, new ActivityJsonCallback<BaseUserInfoData>(appContext, new GenericsParser()) {
            @Override
            public void onError(Call call, Exception e, int err) {

            }

            @Override
            public void onSucc(Object data, String json, String msg, int status) {
                view.onSuccess(RESULT_CODE_4, false, data);

                BaseUserInfoData info = (BaseUserInfoData) data;

                UserInfoCacheUtils.saveBaseUserInfo(appContext, info);
                LocalCache
                        .get(appContext).put("userlevel", String.valueOf(info.getLevel()));
                LocalCache.get(appContext).put("servicephone", info.getFreePhone());
                AgreementPreferences.putBoolean("user_add_order_switch", info.isAddCode());

                // An empty mobile leaves the stored one in place; the other BaseInfo fields are
                // overwritten with whatever the response holds.
                if (!StringUtil.isEmpty(info.getMobile())) {
                    BaseInfo.getInstance(appContext).update("mobile", info.getMobile());
                }
                BaseInfo.getInstance(appContext).update("user_level", String.valueOf(info.getLevel()));
                BaseInfo.getInstance(appContext).update("username", info.getUserName());
                BaseInfo.getInstance(appContext).update("userface", info.getAvatar());
                AgreementPreferences.putInt("msgCount", info.getUnreadCount());

                // Action 10031 is posted after the caches above are written.
                BusEvent ottoMessage = new BusEvent();
                ottoMessage.setAction(10031);
                BusProvider.getInstance().post(ottoMessage);

                ImLogger.log("HomePresenter.getUserInfo，存入 showWelcomeInfo=" + !info.isConsultingCustomerService());
                WelcomeFlagUtils.setShowWelcomeInfo(!info.isConsultingCustomerService());
            }
        });

    }


    /**
     * Skipped when AppSwitch is off. onCache reports RESULT_CODE_8 with true and the network
     * result with false, so the view can receive both.
     */
    public void loadAppTheme() {
        if (!AppSwitch.isEnabled()) {
            return;
        }

        model.getAppTheme(new ActivityJsonCallback<AppThemeBean>(appContext, new GenericsParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int err) {
                view.onFail(RESULT_CODE_8, e.getLocalizedMessage());
            }

            @Override
            public void onCache(@Nullable Object data, int err) {
                view.onSuccess(RESULT_CODE_8, true, data);
            }

            @Override
            public void onSucc(Object data, @Nullable String json, @Nullable String msg, int status) {
                view.onSuccess(RESULT_CODE_8, false, data);
            }
        });
    }

    /**
     * Requests the remind snapshot for smc; success passes the message string under RESULT_CODE_2.
     */
    public void loadStringConfig(String smc) {
        model.getRemindSnap(smc, new ActivityJsonCallback<String>(appContext, new GenericsParser()) {
            @Override
            public void onError(Call call, Exception e, int err) {
                view.onFail(RESULT_CODE_2, e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object data, String json, String msg, int status) {
                view.onSuccess(RESULT_CODE_2, false, msg);
            }
        });
    }

    /**
     * Skipped when AppSwitch is off; otherwise uploads the device identifier and passes the raw
     * response JSON under RESULT_CODE_5.
     */
    public void loadActivityData(Activity activity) {
        if (!AppSwitch.isEnabled()) {
            return;
        }

        model.uploadDeviceImei(activity, new ActivityJsonCallback<String>(appContext, new GenericsParser()) {
            @Override
            public void onError(Call call, Exception e, int err) {
                view.onFail(RESULT_CODE_5, e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object data, String json, String msg, int status) {
                view.onSuccess(RESULT_CODE_5, false, json);
            }
        });

    }

    public void loadNewsList(HeadNewTabBean bean, boolean isLoadMore){
        // Load more asks for the page after bean's current one; otherwise the current page is
        // fetched again. Each page holds 20 records.
        int pageNum = bean.getCurrent() + (isLoadMore ? 1 : 0);
        model.getNewsList(bean.getCateIds(), pageNum, 20, new ObjectCallback<NewsListEntity>(appContext) {
            @Override
            public void onSucc(NewsListEntity newsListEntity, @Nullable String json, @Nullable String msg, int status) {
                // bean takes the page number from the response, so the next load-more continues
                // from it.
                bean.setCurrent(newsListEntity.getCurrent());
                // Compares the total with the records up to this page: a total of 45 on page 2
                // gives 45 > 40, which is true; on page 3, 45 > 60 is false.
                boolean hasMore = newsListEntity.getTotal() > newsListEntity.getCurrent() * 20;
                view.onSuccess(RESULT_CODE_11, hasMore, toHomeStyleList(newsListEntity));
            }

            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int err) {
                view.onFail(RESULT_CODE_11, e.getMessage());
            }
        });

    }

    /**
     * Wraps each record, in order, as a HomeStyleBean with style 994 and the record as its object.
     */
    private List<HomeStyleBean> toHomeStyleList(NewsListEntity entity){
        List<HomeStyleBean> list = new ArrayList<>();
        // When CollectionUtils.isNotEmpty rejects the records, an empty list is returned, never null.
        if (CollectionUtils.isNotEmpty(entity.getRecords())){
            for (ToutiaoBean toutiaoBean : entity.getRecords()) {
                HomeStyleBean styleBean = new HomeStyleBean();
                styleBean.object = toutiaoBean;
                styleBean.style = 994;
                list.add(styleBean);
            }
        }
        return list;
    }

    /** Statistics of the floor list: a label or tag tapped, a floor tapped or shown (by its row). */
    public void reportLabelClick(int index, String tag) {
        StatisticsApi.StatisticsHelper.recordEvent("homeLabelClick", tag, index);
    }

    public void reportTagClick(String tag, String label) {
        StatisticsApi.StatisticsHelper.recordEvent("homeTagClick", tag, label);
    }

    /**
     * The position fills the slot the label methods use for the tag, with null as the last
     * argument.
     */
    public void reportFloorClick(int position) {
        StatisticsApi.StatisticsHelper.recordEvent("homeFloorClick", position, null);
    }

    public void reportFloorExposure(int position) {
        StatisticsApi.StatisticsHelper.recordEvent("homeFloorExposure", position, null);
    }
}
