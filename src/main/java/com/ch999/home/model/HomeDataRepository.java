/*
 * Fetches home-screen data over HTTP for one held Context and turns the JSON into maps of beans
 * keyed by the public KEY constants. Floor pages go through loadFloors: page 1 first replays the
 * cached response, then the network response is stored under a cache key built from the same
 * parameters, and both are parsed by dispatchFloorParse on an io thread and delivered on the main
 * thread. The last int argument of onSucc is 1 for the cached replay and 0 for network data.
 * loadSpecialEnjoy parses a non-floor module payload on a computation thread, loadFloorsPage turns
 * recommendation pages into floor beans, and the remaining methods are single requests whose
 * responses go straight to the caller's callback. The subscription field is shared by the cache
 * and network parses, so starting a new parse cancels one still running.
 */
package com.ch999.home.model;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.JsonUtils;
import com.ch999.home.model.bean.AreaIdData;
import com.ch999.home.model.bean.BgHomeModelBean;
import com.ch999.home.model.bean.CommonProductBean;
import com.ch999.home.model.bean.DeepLinkBean;
import com.ch999.home.model.bean.DropDownFloatBean;
import com.ch999.home.model.bean.HoldayCountBean;
import com.ch999.home.model.bean.HomeCommentsBean;
import com.ch999.home.model.bean.HomeFloorExtraBean;
import com.ch999.home.model.bean.HomeLabelBean;
import com.ch999.home.model.bean.HomeMemberCardBean;
import com.ch999.home.model.bean.HomeMyModeNewBean;
import com.ch999.home.model.bean.HomeMyModelRepairBean;
import com.ch999.home.model.bean.HomeOptimizeBean;
import com.ch999.home.model.bean.HomeStyleBean;
import com.ch999.home.model.bean.HomeTopFloatBean;
import com.ch999.home.model.bean.LimitBuyBestDiscountBean;
import com.ch999.home.model.bean.MyBargainModelBean;
import com.ch999.home.model.bean.NewsListEntity;
import com.ch999.home.model.bean.OrderContent;
import com.ch999.home.model.bean.RecycleFloorBean;
import com.ch999.home.model.bean.RecyclerMobileBean;
import com.ch999.home.model.bean.TabbarBean;
import com.ch999.home.model.bean.VideoInfoEntity;
import com.ch999.jiujibase.model.AppThemeBean;
import com.ch999.jiujibase.util.ScreenUtils;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.jiujibase.util.ObjectCallback;
import com.ch999.jiujibase.util.AppConfigUtils;
import com.ch999.jiujibase.util.FeatureUtil;
import com.google.gson.Gson;
import com.scorpio.baselib.http.HttpClient;
import com.scorpio.baselib.http.callback.ResultParser;
import com.scorpio.mylib.RxTools.cache.CacheEntity;
import com.scorpio.mylib.RxTools.cache.CacheStore;
import com.scorpio.mylib.Tools.StringUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import callback.TextResultCallback;

import config.ApiUrls;
import config.StoreIdHelper;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.internal.connection.RealCall;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Each request is tagged with the context passed to the constructor, and the same context is
 * handed to CacheStore and to HomeStyleBean parsing.
 */
public class HomeDataRepository {
    private Context context;

    public HomeDataRepository(Context mContext) {
        this.context = mContext;
    }

    /**
     * Keys of the maps that parseHomeFloors and parseHomeModules pass to onSucc, which callers use
     * to read the parsed beans back; many of them are also the JSON field names read from the
     * response, such as orderContent, topFloat or recycleVO.
     */
    public static final String RECYCLE_VO_KEY = "recycleVO";
    public static final String RANK_VO_KEY = "rankVO";
    public static final String COMMENTS_KEY = "comments";
    public static final String EXTRA_KEY = "extra";
    public static final String DROP_DOWN_FLOAT_KEY = "dropDownFloat";
    public static final String SEARCH_AD_KEY = "searchAd";
    public static final String LABELS_KEY = "labels";
    public static final String TABBARS_KEY = "tabbars";
    public static final String HOME_STYLE_LIST_KEY = "home_style_list";
    public static final String TOTAL_PAGE_KEY = "totalPage";
    public static final String CURRENT_PAGE_KEY = "currentPage";
    public static final String FLOAT_KEY = "float";
    public static final String SET_GREY_KEY = "setGrey";
    public static final String TOP_FLOAT_KEY = "topFloat";
    public static final String TOP_FLOAT2_KEY = "topFloat2";
    public static final String SHAKE_AD_FLOAT_KEY = "shakeAdFloat";
    public static final String POPUP_ADV_KEY = "popup_adv";
    public static final String GUESS_KEY = "guess";
    public static final String RECOMMEND_KEY = "recommend";
    public static final String OPTIMIZE_KEY = "optimize";
    public static final String ORDER_CONTENT_KEY = "orderContent";
    public static final String MY_MODEL_KEY = "myModel";
    public static final String HOLIDAY_KEY = "holiday";
    public static final String MY_MODEL_NEW_KEY = "myModelNew";
    public static final String MY_BARGAIN_MODEL_KEY = "myBargainModel";
    public static final String REPAIR_FAULT_KEY = "repairFault";
    public static final String CAN_SHOW_FIRST_ORDER_KEY = "canShowFirstOrder";
    public static final String TOPIC_FLOAT_KEY = "topicFloat";
    public static final String HUISHOU_FLOOR_VO_KEY = "huishouFloorVO";
    public static final String MEMBER_CARD_KEY = "memberCard";
    /**
     * Evaluated once when the class loads, so a later change in AppConfigUtils.isSubBrand() does
     * not switch the floor endpoint, unlike getUploadBaseUrl, which checks it on every call.
     */
    private static final String FLOOR_PATH = AppConfigUtils.isSubBrand() ? "floors/v3" : "floors/v2";
    /**
     * Holds the floor parse in flight; dispatchFloorParse unsubscribes it before starting another,
     * and onNext sets it back to null once a result is delivered.
     */
    private Subscription subscription;
    /**
     * Chooses the upload host by sub-brand on each call; only getVideoInfo uses it.
     */
    private String getUploadBaseUrl() {
        return AppConfigUtils.isSubBrand() ? "https://upload.shop-one.example/" : "https://upload.shop-two.example/";
    }

    /**
     * Replays a stored floor response through dispatchFloorParse with isAuto true, so the caller
     * receives it with flag 1; when no entry exists or its value is empty nothing is delivered and
     * only the network result arrives.
     */
    private void loadFromCache(String cacheUrl, TextResultCallback<String> callback) {
        CacheEntity cacheEntity = CacheStore.getInstance(context).get(cacheUrl);
        if (cacheEntity != null && !TextUtils.isEmpty(cacheEntity.getValue())) {
            dispatchFloorParse(true, cacheEntity.getValue(), callback);
        }
    }

    /**
     * Builds the floor query from city, label and page, adds localStoreId and from=sellPad only
     * when those values are non-empty, and adds a millisecond timestamp t when isRequestCache is
     * true, which loadFloors fills with its isAutoShow argument, making each such query distinct.
     */
    private void fetchFloorPage(String url, int cityId, String labelId, boolean isRequestCache, int page,
                                ActivityJsonCallback<String> callback) {
        Map<String, String> param = new HashMap<>();
        param.put("cityId", cityId + "");
        param.put("label", labelId);
        param.put("page", "" + page);
        String localStoreId = StoreIdHelper.getLocalStoreId();
        if (!TextUtils.isEmpty(localStoreId)) {
            param.put("localStoreId", localStoreId);
        }
        if (isRequestCache) {
            param.put("t", (new Date().getTime()) + "");
        }
        if (!TextUtils.isEmpty(ScreenUtils.getSellPadMode())) {
            param.put("from", "sellPad");
        }
        new HttpClient().get().url(url).params(param).tag(context).build().execute(callback);
    }

    /**
     * Builds the cache key from the same cityId, label and page the request sends, for example
     * url?cityId=3&label=0&page=1; localStoreId, t and from are left out, so requests that differ
     * only in those map to one cache entry.
     */
    private String buildPageUrl(String url, int cityId, String labelId, int page) {
        return url + "?cityId=" + cityId + "&label=" + labelId + "&page=" + page;
    }

    /**
     * Chooses the recommend endpoint for loadFloorsPage from the feature switch, which is read on
     * every call.
     */
    private String getRecommendPath() {
        if (FeatureUtil.useRecommendV2()) {
            return "nocache/recommend/v2";
        } else {
            return "nocache/recommend/v1";
        }
    }

    /**
     * 解析楼层以外的数据
     */
    private static void parseHomeModules(String data, Subscriber subscriber) {
        // Runs on the scheduler thread and emits exactly one map on success; any exception is
        // printed and nothing is emitted, so the callback in loadModulesAsync is not called at all
        // in that case, and onCompleted is never sent.
        try {
            JSONObject jsonObject = new JSONObject(data);
            HashMap<String, Object> hashMap = new HashMap<>();
            // guess, recommend and optimize are read with opt calls, so a missing field reaches
            // the bean factories as a null array or an empty string, and their results are always
            // put into the map below.
            List<CommonProductBean> guess = CommonProductBean.getList(jsonObject.optJSONArray("guess"));
            List<CommonProductBean> recommend = CommonProductBean.getList(jsonObject.optJSONArray("recommend"));
            HomeOptimizeBean optimizeBean = HomeOptimizeBean.getBean(jsonObject.optString("optimize"));

            // Each of the following blocks adds its key only when the field exists in the
            // response, so consumers must expect these keys to be absent.
            if (jsonObject.has(ORDER_CONTENT_KEY)) {
                hashMap.put(ORDER_CONTENT_KEY,
                        OrderContent.getList(jsonObject.optJSONArray(ORDER_CONTENT_KEY)));
            }

            if (jsonObject.has(MY_MODEL_KEY)) {
                hashMap.put(MY_MODEL_KEY,
                        RecyclerMobileBean.getList(jsonObject.optJSONArray(MY_MODEL_KEY)));
            }

            if (jsonObject.has(HOLIDAY_KEY)) {
                hashMap.put(HOLIDAY_KEY, new HoldayCountBean(
                        jsonObject.optJSONObject(HOLIDAY_KEY)));
            }

            if (jsonObject.has(MY_MODEL_NEW_KEY)) {
                hashMap.put(MY_MODEL_NEW_KEY,
                        HomeMyModeNewBean.getList(jsonObject.optJSONArray(MY_MODEL_NEW_KEY)));
            }

            if (jsonObject.has(MY_BARGAIN_MODEL_KEY)) {
                hashMap.put(MY_BARGAIN_MODEL_KEY, MyBargainModelBean.getBean(
                        jsonObject.optJSONObject(MY_BARGAIN_MODEL_KEY)));
            }

            if (jsonObject.has(REPAIR_FAULT_KEY)) {
                hashMap.put(REPAIR_FAULT_KEY, HomeMyModelRepairBean.getBean(
                        jsonObject.optString(REPAIR_FAULT_KEY)));
            }
            // The member card is stored only when the field exists and parseJson returns a
            // non-null bean.
            if (jsonObject.has(MEMBER_CARD_KEY)) {
                HomeMemberCardBean bean = HomeMemberCardBean.parseJson(jsonObject.optString(MEMBER_CARD_KEY));
                if (bean != null)
                    hashMap.put(MEMBER_CARD_KEY, bean);
            }

            hashMap.put(GUESS_KEY, guess);
            hashMap.put(RECOMMEND_KEY, recommend);
            hashMap.put(OPTIMIZE_KEY, optimizeBean);
            // The first-order flag is read by JsonUtils.getBoolean and kept in the map under the
            // same name as the JSON field.
            hashMap.put(CAN_SHOW_FIRST_ORDER_KEY,
                    JsonUtils.getBoolean(jsonObject, "canShowFirstOrder"));

            subscriber.onNext(hashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析楼层数据
     */
    private void parseHomeFloors(String data, boolean isAutoShow, Subscriber subscriber) {
        // JSON errors are printed and passed to subscriber.onError, which dispatchFloorParse turns
        // into callback.onError; on success a single map is emitted.
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject containerObject = jsonObject.optJSONObject("container");
            List<HomeLabelBean> labels = HomeLabelBean
                    .getList(jsonObject.optJSONArray("label"));
            List<TabbarBean> tabbarBeans = TabbarBean
                    .getList(jsonObject.optJSONArray("tabBar"));

            // isAutoShow is true when the data came from the cache replay and false for a network
            // response, and it is handed unchanged to the bean factory.
            List<HomeStyleBean> homeStyleBeanList = HomeStyleBean
                    .getBeans(context, containerObject.optJSONArray("floor"), true, isAutoShow);
            // 在指定楼层之后动态插入倒计时楼层
            if (containerObject.optJSONArray("floor") != null && containerObject.optJSONArray("floor").length() > 0) {
                // Walks the raw floor array and, for each floor with the fixed id, inserts
                // countdown beans built from a synthetic floor (type 1119, empty content) at index
                // i+1 of the bean list; if the match is at index 2, the countdown goes in at index
                // 3 and later floors move down.
                for (int i = 0; i < containerObject.optJSONArray("floor").length(); i++) {
                    JSONObject fjsonObject = containerObject.optJSONArray("floor").optJSONObject(i);
                    // optString gives an empty string for a floor without id, so such floors never
                    // match.
                    if(fjsonObject.optString("id").equals("961490257500565505")){
                        JSONObject object = new JSONObject();
                        object.put("id","");
                        object.put("type",1119);
                        object.put("title","倒计时");
                        object.put("floorStyleId","0");
                        object.put("hasInterval",false);
                        object.put("level","0,1,2,3,-1,5,6");
                        object.put("content",new JSONArray());
                        // getBean returns a list; only a non-null list is inserted, and all of its
                        // beans go in at that position.
                        List<HomeStyleBean> countdownFloorList = HomeStyleBean.getBean(context, object, true, isAutoShow);
                        if (countdownFloorList != null) {
                            homeStyleBeanList.addAll(i+1, countdownFloorList);
                        }
                    }

                }
            }
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put(LABELS_KEY, labels);
            hashMap.put(TABBARS_KEY, tabbarBeans);
            hashMap.put(HOME_STYLE_LIST_KEY, homeStyleBeanList);
            // totalPage and currentPage default to 0 when the container omits them.
            hashMap.put(TOTAL_PAGE_KEY, containerObject.optInt("totalPage"));
            hashMap.put(CURRENT_PAGE_KEY, containerObject.optInt("currentPage"));
            // The float bean is always built from whatever optJSONObject returns, null included,
            // so FLOAT_KEY is present even when the response has no float object.
            hashMap.put(FLOAT_KEY, new CommonProductBean(jsonObject.optJSONObject("float")));
            // A missing isPutGrey reads as false.
            hashMap.put(SET_GREY_KEY, jsonObject.optBoolean("isPutGrey"));
            if (jsonObject.has(TOP_FLOAT_KEY)) {
                hashMap.put(TOP_FLOAT_KEY,
                        new HomeTopFloatBean(jsonObject.optJSONObject(TOP_FLOAT_KEY)));
            }
            if (jsonObject.has(TOP_FLOAT2_KEY)) {
                hashMap.put(TOP_FLOAT2_KEY,
                        new HomeTopFloatBean(jsonObject.optJSONObject(TOP_FLOAT2_KEY)));
            }
            if (jsonObject.has(SHAKE_AD_FLOAT_KEY)) {
                hashMap.put(SHAKE_AD_FLOAT_KEY,
                        new HomeTopFloatBean(jsonObject.optJSONObject(SHAKE_AD_FLOAT_KEY)));
            }
            // Comments are stored only when getBean returns a bean.
            HomeCommentsBean commentsBean = HomeCommentsBean
                    .getBean(jsonObject.optString(COMMENTS_KEY));
            if (commentsBean != null) {
                hashMap.put(COMMENTS_KEY, commentsBean);
            }
            // Starts from a default HomeFloorExtraBean so EXTRA_KEY is always present; Gson
            // replaces it only when extra is a non-empty object, and the same bean feeds
            // showCouponFloor further down.
            HomeFloorExtraBean extraBean = new HomeFloorExtraBean();
            if (jsonObject.has(EXTRA_KEY)) {
                JSONObject json = jsonObject.optJSONObject(EXTRA_KEY);
                if (json != null && json.length() > 0) {
                    Gson gson = new Gson();
                    extraBean = gson.fromJson(json.toString(), HomeFloorExtraBean.class);
                }
            }
            hashMap.put(EXTRA_KEY, extraBean);
            // The raw huishouFloorVO object is stored as is, and its rankVO and recycleVO children
            // are each parsed into their own key only when present, non-empty and returned
            // non-null by RecycleFloorBean.
            JSONObject huishouFloorVO = jsonObject.optJSONObject(HUISHOU_FLOOR_VO_KEY);
            if (huishouFloorVO != null && huishouFloorVO.length() > 0) {
                hashMap.put(HUISHOU_FLOOR_VO_KEY, huishouFloorVO);
                JSONObject rankJson = huishouFloorVO.optJSONObject(RANK_VO_KEY);
                if (rankJson != null && rankJson.length() > 0) {
                    RecycleFloorBean.RankVOBean rankVO = RecycleFloorBean.getFloorRecycleTradeIn(rankJson);
                    if (rankVO != null) {
                        hashMap.put(RANK_VO_KEY, rankVO);
                    }
                }
                JSONObject recycleVO = huishouFloorVO.optJSONObject(RECYCLE_VO_KEY);
                if (recycleVO != null && recycleVO.length() > 0) {
                    RecycleFloorBean.RecycleVOBean recycleList = RecycleFloorBean.getFloorRecycleList(recycleVO);
                    if (recycleList != null) {
                        hashMap.put(RECYCLE_VO_KEY, recycleList);
                    }
                }
            }
            // Stops at the first floor with style 29 or 34; when that floor's floorStyleId is 1 or
            // 2, the first bean of its list receives the showCouponFloor value from extra,
            // otherwise no bean is changed.
            for (HomeStyleBean homeStyleBean : homeStyleBeanList) {
                if (homeStyleBean.style == 29 || homeStyleBean.style == 34) {
                    //我的模块
                    List<HomeMyModeNewBean> myModeNewBeans = (List<HomeMyModeNewBean>) homeStyleBean.object;
                    for (HomeMyModeNewBean homeMyModeNewBean : myModeNewBeans) {
                        if (homeStyleBean.floorStyleId.equals("1") || homeStyleBean.floorStyleId.equals("2")) {
                            homeMyModeNewBean.setShowCouponFloor(extraBean.getShowCouponFloor());
                            break;
                        }
                    }
                    break;
                }
            }
            // Network data takes the popup from popUp, while the cache replay always gets a bean
            // built from an empty object.
            if (!isAutoShow) {
                hashMap.put(POPUP_ADV_KEY,
                        new CommonProductBean(jsonObject.optJSONObject("popUp")));
            } else {
                hashMap.put(POPUP_ADV_KEY, new CommonProductBean(new JSONObject()));
            }
            // topicFloat, dropDownFloat and searchAd are added only when their fields exist.
            if (jsonObject.has(TOPIC_FLOAT_KEY))
                hashMap.put(TOPIC_FLOAT_KEY, BgHomeModelBean.getBean(
                        jsonObject.optJSONObject(TOPIC_FLOAT_KEY)));
            if (jsonObject.has(DROP_DOWN_FLOAT_KEY))
                hashMap.put(DROP_DOWN_FLOAT_KEY, DropDownFloatBean.getBean(
                        jsonObject.optJSONObject(DROP_DOWN_FLOAT_KEY)));
            if (jsonObject.has(SEARCH_AD_KEY))
                hashMap.put(SEARCH_AD_KEY,
                        new CommonProductBean(jsonObject.optJSONObject(SEARCH_AD_KEY)));


            subscriber.onNext(hashMap);
        } catch (JSONException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }

    /**
     * Parses on the computation scheduler and calls callback.onSucc on the main thread with empty
     * strings and code 0; onError and onCompleted do nothing, so a failed parse produces no
     * callback.
     */
    private void loadModulesAsync(String data, TextResultCallback<String> callback) {
        Observable.<HashMap>create
                (subscriber -> parseHomeModules(data, subscriber))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()) // 回到主线程去处理请求结果
                .subscribe(new Subscriber<HashMap>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(HashMap hashMap) {
                        callback.onSucc(hashMap, "", "", 0);
                    }
                });
    }

    /**
     * Cancels any floor parse still running before starting the new one; because loadFloors starts
     * the cache replay first, a slow cache parse is dropped once the network parse begins. Results
     * arrive on the main thread with flag 1 when isAuto is true and 0 otherwise.
     */
    private void dispatchFloorParse(boolean isAuto, String data, TextResultCallback<String> callback) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
        // Parsing runs on the io scheduler, and the returned subscription is kept so the next call
        // can cancel it.
        subscription = Observable.<HashMap<String, Object>>create(subscriber -> {
                    parseHomeFloors(data, isAuto, subscriber);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HashMap<String, Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // callback.onError requires an OkHttp Call, so one is constructed from a
                        // fixed request only to fill that argument; it is never executed, and the
                        // parse error message is rewrapped in a plain Exception.
                        Request request = new Request.Builder().url("https://m.shop-main.example").build();
                        OkHttpClient client = new OkHttpClient();
                        Call call = new RealCall(client, request, false);

                        callback.onError(call, new Exception(e.getMessage()), 0);
                    }

                    @Override
                    public void onNext(HashMap<String, Object> hashMap) {
                        callback.onSucc(hashMap, "", "", isAuto ? 1 : 0);
                        // Clearing the field after delivery means the next dispatch finds nothing
                        // to unsubscribe.
                        subscription = null;
                    }
                });
    }

    /**
     * Posts the IMEI as a JSON body; if putting it throws, the trace is printed and an empty
     * object is posted instead.
     */
    public void uploadDeviceImei(Activity activity, ActivityJsonCallback<String> callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("imei", StringUtil.getImei(activity));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new HttpClient().postString().url(ApiUrls.getBaseUrl() + "phoneDevices/add/v1")
                .content(obj.toString())
                .tag(context).build().execute(callback);
    }

    /**
     * 获取咨询列表信息
     */
    public void getNewsList(String clsIds, int page, int pageSize, ObjectCallback<NewsListEntity> callback) {
        // page and pageSize are sent as current and size, and clsIds goes out unchanged as
        // cateIds.
        new HttpClient().get()
                .url(ApiUrls.getWebBaseUrl() + "/web/news/clientNewsList/v1")
                .addParam("cateIds", clsIds)
                .addIntParam("current", page)
                .addIntParam("size", pageSize)
                .tag(context).build().execute(callback);
    }

    /**
     * Queries by file id on the brand-specific upload host instead of the API base URL.
     */
    public void getVideoInfo(String vudioId, ObjectCallback<VideoInfoEntity> callback) {
        new HttpClient().get()
                .url(getUploadBaseUrl() + "vodserver/getInfoByFidV2")
                .addParam("fid", vudioId)
                .tag(context).build().execute(callback);
    }

    /**
     * feedbackType is sent as the type parameter alongside the product's ppid.
     */
    public void addProductFeedback(String ppid, int feedbackType, ObjectCallback<String> callback) {
        new HttpClient().post()
                .url(ApiUrls.getBaseUrl() + "userProductFeedback/add/v1")
                .addParam("ppid", ppid)
                .addIntParam("type", feedbackType)
                .tag(context).build().execute(callback);
    }

    /**
     * Posts the reminder id and passes the raw response to the caller's callback.
     */
    public void cancelRemind(String id, ActivityJsonCallback<String> callback) {
        new HttpClient().post()
                .url(ApiUrls.getBaseUrl() + "querecord/cancelRemind/v1")
                .addParam("id", id)
                .tag(context).build().execute(callback);
    }

    /**
     * limitBuyId is sent under the name configId.
     */
    public void checkBargain(int limitBuyId, ActivityJsonCallback<String> callback) {
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "bargainMagage/checkBargain/v2")
                .addIntParam("configId", limitBuyId)
                .tag(context).build().execute(callback);

    }

    /**
     * Product id and price are both sent as strings, under ppid and price.
     */
    public void getTradeInBanner(String productId, String price, ActivityJsonCallback<RecycleFloorBean.RankVOBean.TradeInBean> callback) {
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "floors/huishou/banner")
                .addParam("ppid", productId)
                .addParam("price", price)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * Takes no parameters; the theme response is parsed into AppThemeBean by the caller's
     * callback.
     */
    public void getAppTheme(ActivityJsonCallback<AppThemeBean> callback) {
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "nc/theme/detail/json/v1")
                .tag(context).build().execute(callback);
    }

    /**
     * Calls the legacy endpoint selected by act=GetAreaId, with coordinates as strings and a
     * millisecond timestamp T that makes each query distinct.
     */
    @Deprecated
    public void getAreaId(double lat, double lng, ActivityJsonCallback<AreaIdData> callback) {
        new HttpClient().get()
                .url(ApiUrls.LEGACY_URL)
                .addParam("act", "GetAreaId")
                .addParam("lat", String.valueOf(lat))
                .addParam("lng", String.valueOf(lng))
                .addParam("T", new Date().getTime() + "")
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * The Context parameter shadows the field, so this request is tagged with the argument, not
     * the constructor's context; model, screen size as width,height (for example 1080,2340) and OS
     * release are serialized by Gson into a JSON body.
     */
    public void getDeepLink(Context context, ObjectCallback<DeepLinkBean> callback) {
        Map map = new HashMap<String, String>();
        map.put("appDevice", android.os.Build.MODEL);
        map.put("appScreen", com.blankj.utilcode.util.ScreenUtils.getScreenWidth() + "," + com.blankj.utilcode.util.ScreenUtils.getScreenHeight());
        map.put("appSystem", "Android/" + android.os.Build.VERSION.RELEASE);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        new HttpClient().postString().url(ApiUrls.getBaseUrl() + "app/deepLink/v1")
                .content(json)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * Fetches the module payload as text and hands it to loadModulesAsync for parsing off the main
     * thread; request errors go straight to the caller's onError.
     */
    public void loadSpecialEnjoy(TextResultCallback<String> callback) {
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "floors/specialEnjoy/v3")
                .tag(context).build().execute(new ActivityJsonCallback<String>(context, new ResultParser()) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        callback.onError(call, e, i);
                    }

                    @Override
                    public void onSucc(Object o, String s, String s1, int i) {
                        loadModulesAsync(((String) o), callback);
                    }
                });
    }

    /**
     * Requests one recommendation page of 30 items on a pad and 20 otherwise, and converts its
     * floors array into HomeStyleBean items with isAutoShow false.
     */
    public void loadFloorsPage(int page, TextResultCallback<String> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("size", ScreenUtils.isPad() ? "30" : "20");
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + getRecommendPath())
                .params(params)
                .tag(context)
                .build()
                .execute(new ActivityJsonCallback<String>(context, new ResultParser()) {
                    @Override
                    public void onError(@NotNull Call call, @NotNull Exception e, int i) {
                        callback.onError(call, e, i);
                    }

                    @Override
                    public void onSucc(@NotNull Object o, @Nullable String s, @Nullable String s1, int i) {
                        // A parse failure is printed and neither onSucc nor onError reaches the
                        // caller; on success the bean list replaces the raw string as the first
                        // onSucc argument.
                        try {
                            JSONObject jsonObject = new JSONObject((String) o);
                            List<HomeStyleBean> floorLIst = HomeStyleBean.getBeans(HomeDataRepository.this.context, jsonObject.optJSONArray("floors"), true, false);
                            callback.onSucc(floorLIst, s, s1, i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }


    /**
     * Page 1 first replays the cached response for the same cityId, label and page and then always
     * fetches; other pages go to the network only. The network result is parsed with isAuto false
     * whatever isAutoShow is, so loadFloors(5, "0", false, 1, cb) can call cb twice, first with
     * flag 1 from cache and then with flag 0.
     */
    public void loadFloors(int cityId, String clsId, boolean isAutoShow, int page, TextResultCallback<String> callback) {
        String url = ApiUrls.getBaseUrl() + FLOOR_PATH;
        String cacheUrl = buildPageUrl(url, cityId, clsId, page);
        if (page == 1) {
            //加载分页缓存
            loadFromCache(cacheUrl, callback);
        }
        fetchFloorPage(url, cityId, clsId, isAutoShow, page, new ActivityJsonCallback<String>(context, new ResultParser()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                callback.onError(call, e, i);
            }

            @Override
            public void onSucc(Object o, String s, String s1, int i) {
                // The raw response is stored before parsing, so a later page-1 load can replay it
                // even when this parse fails.
                CacheStore.getInstance(HomeDataRepository.this.context).put(cacheUrl, o);
                dispatchFloorParse(false, ((String) o), callback);
            }
        });
    }

    /**
     * ids is sent as a single limitBuyIds value exactly as given, and the callback receives the
     * list of discount beans.
     */
    public void getLimitBuyBestDiscount(String ids, ActivityJsonCallback<List<LimitBuyBestDiscountBean>> callback) {
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "limitbuy/getBestDiscount/v1")
                .addParam("limitBuyIds", ids)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * Posts the reminder id to the remind endpoint, the counterpart of cancelRemind, and passes
     * the raw response to the caller's callback.
     */
    public void getRemindSnap(String id, ActivityJsonCallback<String> callback) {
        new HttpClient().post()
                .url(ApiUrls.getBaseUrl() + "querecord/remindSnap/v2")
                .addParam("id", id)
                .tag(context).build().execute(callback);
    }
}
