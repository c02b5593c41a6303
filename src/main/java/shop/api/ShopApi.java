/*
 * Wraps the shop, store, topic and recharge endpoints behind one method per call. Each method
 * builds a fresh HttpClient request (GET, form POST, JSON-string POST or multipart) and fills its
 * parameters from the arguments, and sometimes from the stored BaseInfo user or the device id. It
 * tags the request with the given context or the current top activity and hands the caller's
 * callback to execute, so results come back only through that callback. The one piece of shared
 * state is baseUrl, fixed when the instance is created, and no method depends on another having
 * run first.
 */
package shop.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.request.ServiceRequests;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.jiujibase.util.ObjectCallback;
import com.ch999.topic.model.ActData;
import com.ch999.topic.model.AlwaysStoreData;
import com.ch999.topic.model.AreaStaffScheduleRes;
import com.ch999.topic.model.FrameData;
import com.ch999.topic.model.HotClitys;
import com.ch999.topic.model.OrcData;
import com.ch999.topic.model.ParkingInfoNew;
import com.ch999.topic.model.SearchCityBean;
import com.ch999.topic.model.ShopLocationInfoBean;
import com.ch999.topic.model.ShopOtherDataBean;
import com.ch999.topic.model.ShopPicCommentsBean;
import com.ch999.topic.model.ShopdetailData;
import com.ch999.topic.model.StoreData2;
import com.ch999.topic.model.StoreSearchData;
import com.ch999.topic.model.TopicActDetailsData;
import com.ch999.topic.model.TopicAreaIdData;
import com.ch999.topic.model.TopicCityData;
import com.ch999.topic.model.TopicCommData;
import com.ch999.topic.model.TopicMapData;
import com.ch999.topic.model.TopicUnusualToCampData;
import com.ch999.topic.model.TopicZtdData;
import com.ch999.util.AData;
import com.scorpio.baselib.http.HttpClient;
import com.scorpio.mylib.Tools.StringUtil;
import config.ApiUrls;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopApi {
    /**
     * Built once per ShopApi instance from ApiUrls.getHost(), so a host change after construction
     * only reaches new instances and the methods that read ApiUrls at call time, such as
     * getShopCoupon, getAreaStaffSchedule and getAreaHistory.
     */
    private final String baseUrl = ApiUrls.getHost() + "/web/api/";

    /**
     * 获取店铺位置信息
     */
    public void getShopLocationInfo(String id,String xtenant,
                              ObjectCallback<ShopLocationInfoBean> callback) {
        // xtenant is added only when non-empty, so a null or blank value sends id alone; the
        // request is tagged with whatever activity ActivityUtils reports on top at call time,
        // since no context is passed in.
        Map<String, String> param = new HashMap<>(2);
        param.put("id", id);
        if(!TextUtils.isEmpty(xtenant)){
            param.put("xtenant",xtenant);
        }
        new HttpClient().get()
                .url(baseUrl + "area/getShopLocationInfo/v1")
                .params(param)
                .tag(ActivityUtils.getTopActivity())
                .build()
                .execute(callback);
    }

    /**
     * 检查商品
     */
    public static void checkProduct(Context context, String pcode,
                                    ActivityJsonCallback<String> callback) {
        // Static, so it reads the host from ApiUrls on each call.
        new HttpClient().get()
                .url(ApiUrls.getHost() + "/m/app/3_0/ProductHandler.ashx")
                .addParams("act", "CheckProduct")
                .addParams("pcode", pcode)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 获取优惠券
     */
    public void getShopCoupon(String id,
                                    ObjectCallback<ShopdetailData.CouponListBean> callback) {
        // Unlike most methods here, it takes its prefix from ApiUrls.getWebApiUrl() at call time
        // rather than from baseUrl.
        new HttpClient().get()
                .url(ApiUrls.getWebApiUrl() + "area/getShopCoupon/v1")
                .addParams("id", id)
                .tag(ActivityUtils.getTopActivity())
                .build()
                .execute(callback);
    }

    /**
     * 绑定员工
     *
     * @param aData
     * @param callback
     */
    public void bindStaff(Activity activity, AData aData,
                          ActivityJsonCallback<Boolean> callback) {
        // Raw map gathering staff identity from aData, the device id read through the activity, a
        // fixed plat value and the current user id from BaseInfo.
        HashMap param = new HashMap<>();
        param.put("ch999id", aData.getUserName());
        param.put("ch999name", aData.getName());
        param.put("area", aData.getArea());
        param.put("imei", StringUtil.getDeviceId(activity));
        param.put("plat", "1");
        param.put("userid", BaseInfo.getInstance(activity).getInfo().getUserId());
        // postString sends the map as one fastjson-serialized text body instead of separate form
        // fields.
        new HttpClient().postString()
                .url(baseUrl + "member/binding/staff")
                .content(JSON.toJSONString(param))
                .tag(activity)
                .build()
                .execute(callback);
    }

    /**
     * 添加联系名单
     */
    public void saveContacts(Context context, String str,
                             ActivityJsonCallback<String> callback) {
        // Form POST to the contacts endpoint; str is sent unchanged as content, and a null str
        // throws at the toString call before any request is built.
        new HttpClient().post()
                .url(ApiUrls.CONTACTS_URL)
                .addParams("act", "SaveTXL")
                .addParams("content", str.toString())
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 获取店铺信息
     *
     * @param id
     * @param callback
     */
    public void loadShopInfo(Context context, String id,
                             JsonCallback<TopicMapData> callback) {
        // The only method here typed to this package's JsonCallback, whose validateReponse applies
        // the stats check; t carries the current time in milliseconds, so two calls made a
        // millisecond apart send different query strings.
        new HttpClient().get()
                .url(ApiUrls.HANDLER_URL)
                .addParams("act", "LoadDianpuInfo")
                .addParams("id", id)
                .addParams("t", String.valueOf(new Date().getTime()))
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 获取店铺相册
     *
     * @param areaCode
     */
    public void getShopPicComments(Context context, String areaCode,
                                   int page, ActivityJsonCallback<ShopPicCommentsBean> callback) {
        // Pages through album comments with a fixed page size of 20; page is passed as given, so
        // the caller's numbering decides which slice comes back.
        new HttpClient().get()
                .url(baseUrl + "area/shopPicComments/v2")
                .addParams("id", areaCode)
                .addIntParams("page", page)
                .addIntParams("size", 20)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 话费充值下单
     *
     * @param context
     * @param phone
     * @param price
     * @param callback
     */
    public void submitChargeOrder(Context context, String phone,
                                  String price, ActivityJsonCallback<String> callback) {
        // Form POST that adds cityid and userId from the BaseInfo stored for this context
        // alongside the phone and price strings, plus a timestamp t; price goes through as text,
        // not as a number.
        new HttpClient().post()
                .url(ApiUrls.HANDLER_URL)
                .addParams("act", "submitChargeOrder")
                .addParams("phone", phone)
                .addParams("price", price)
                .addIntParams("cityid", BaseInfo.getInstance(context).getInfo().getCityId())
                .addParams("userId", BaseInfo.getInstance(context).getInfo().getUserId())
                .addParams("t", String.valueOf(new Date().getTime()))
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 添加评论
     *
     * @param _id      话题id
     * @param _comment 评论内容
     * @param callback 接口回调
     */
    public void addTopicComment(Context context, String _id, String _comment,
                  ActivityJsonCallback<TopicCommData.CommentEntity> callback) {
        // usernike falls back to a fixed anonymous-user label when the stored nickname is empty,
        // and userpic is always sent empty; BaseInfo is looked up again for each field rather than
        // held in a local.
        new HttpClient().get()
                .url(ApiUrls.TOPIC_URL)
                .addParams("act", "AddTopicComment")
                .addParams("topicid", _id)
                .addParams("userid", BaseInfo.getInstance(context).getInfo().getUserId())
                .addParams("usernike", StringUtil.isEmpty(BaseInfo.getInstance(context).getInfo().getNikeName()) ? "匿名用户"
                        : BaseInfo.getInstance(context).getInfo().getNikeName())
                .addParams("comment", _comment)
                .addParams("userpic", "")
                .addParams("t", "" + new Date().getTime())
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 获取活动种类
     *
     * @param callback
     */
    public void getActCategory(Context context, ActivityJsonCallback<List<ActData>> callback) {
        // Only the act parameter is sent; the reply is read as a list of ActData.
        new HttpClient().get()
                .url(ApiUrls.TOPIC_URL)
                .addParams("act", "GetActCategory")
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 获取活动详情
     *
     * @param _p
     * @param _cid
     * @param callback
     */
    public void getActList(Context context, int _p, String _cid,
                  ActivityJsonCallback<TopicActDetailsData> callback) {
        // _p becomes a string by concatenation, so page 2 is sent as "2"; CategoryId is forwarded
        // exactly as given.
        new HttpClient().get()
                .url(ApiUrls.TOPIC_URL)
                .addParams("act", "GetActList")
                .addParams("p", "" + _p)
                .addParams("CategoryId", _cid)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 获取店铺详情
     *
     * @param shopId 店铺id
     */
    public void getShopDetail(Context context, int shopId, String type,String xtenant,
                  ActivityJsonCallback<ShopdetailData> callback) {
        // The method's type argument travels as position, while the request's own type key is
        // fixed at 3; xtenant is added only when non-empty.
        Map<String, String> param = new HashMap<>(3);
        param.put("id", "" + shopId);
        param.put("position", type);
        param.put("type", "3");
        if(!TextUtils.isEmpty(xtenant)){
            param.put("xtenant",xtenant);
        }
        new HttpClient().get()
                .url(baseUrl + "area/getShopDetail/v3")
                .params(param)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 点赞
     *
     * @param _id    话题id
     * @param _cdid  评论id
     * @param b_call 接口回调
     */
    public void addOrDelPraise(Activity activity, String _id, String _cdid,
                  ActivityJsonCallback<String> b_call) {
        // Sends the device id from the activity as identifier, with no user id, plus a timestamp t
        // alongside the topic and comment ids.
        new HttpClient().get().url(ApiUrls.TOPIC_URL)
                .addParams("act", "AddOrDelPraiseInfo")
                .addParams("topicid", _id)
                .addParams("commentid", _cdid)
                .addParams("identifier", StringUtil.getDeviceId(activity))
                .addParams("t", "" + new Date().getTime())
                .tag(activity)
                .build()
                .execute(b_call);
    }

    /**
     * Delegates entirely to a new ServiceRequests instance; no request is built in this class.
     */
    public void queryPhone(Context context, String phone,
                  ActivityJsonCallback<String> callback) {
        new ServiceRequests().queryPhone(context,phone,callback);
    }

    /**
     * 购买流量包
     *
     * @param context
     * @param phone
     * @param prise
     * @param flow
     * @param callback
     */
    public void submitFlowOrder(Context context, String phone, String prise, String flow,
                  ActivityJsonCallback<String> callback) {
        // Form POST forwarding prise and flow as the strings received; the user id key here is
        // spelled userID, unlike userId in submitChargeOrder.
        new HttpClient().post()
                .url(ApiUrls.HANDLER_URL)
                .addParams("act", "FlowSubmit")
                .addParams("phone", phone)
                .addParams("prise", prise)
                .addParams("flow", flow)
                .addParams("userID", BaseInfo.getInstance(context).getInfo().getUserId())
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 根据位置获取门店list
     *
     * @param keyWord  搜索词
     * @param position 位置
     * @param city     城市
     */
    public void getAllStores(Context context, String keyWord, String position, String city,
                  String onlyShowLiangPinShop, String storeId, String from, ActivityJsonCallback<List<StoreData2>> callback) {
        // city goes in a header rather than the query string; haveTip is fixed at 1 and the other
        // arguments are forwarded as given.
        new HttpClient().get()
                .url(baseUrl + "cityService/store/v1")
                .addHeader("city", city)
                .addParams("act", "allStore")
                .addParams("keyWord", keyWord)
                .addParams("position", position)
                .addParams("haveTip", "1")
                .addParams("onlyShowLiangPinShop", onlyShowLiangPinShop)
                .addParams("storeId", storeId)
                .addParams("from", from)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 获取常去店铺
     *
     * @param callback
     */
    public void getFrequentStores(Context context, ActivityJsonCallback<List<AlwaysStoreData>> callback) {
        // Uses the same store endpoint and act as getAllStores, but with showCount 1 and no
        // keyword, position or city header, and reads the reply as AlwaysStoreData.
        new HttpClient().get()
                .url(baseUrl + "cityService/store/v1")
                .addParams("act", "allStore")
                .addIntParams("showCount", 1)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 根据经纬度获取区域id
     */
    @Deprecated
    public void getAreaId(Context context, String lat, String lng,
                  ActivityJsonCallback<TopicAreaIdData> callback) {
        // Sends lat and lng as strings to the handler's GetAreaId act.
        new HttpClient().get()
                .url(ApiUrls.HANDLER_URL)
                .addParams("act", "GetAreaId")
                .addParams("lat", lat)
                .addParams("lng", lng)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 查询店铺员工排班
     *
     * @param areaCode 店铺码
     */
    public void getAreaStaffSchedule(Context context, String areaCode, ObjectCallback<AreaStaffScheduleRes> callback) {
        // Targets the cloud API path on the current host; xservicename is a query parameter here,
        // whereas getAreaHistory sends the same key as a header, and areaCode is sent under the
        // name areaId.
        new HttpClient().get()
                .url(ApiUrls.getHost() + "/cloudapi_nc/org_service/api/areainfo/getAreaStaffSchedule")
                .addParams("xservicename","oa-org")
                .addParams("areaId", areaCode)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 地图地点搜索
     *
     * @param cityId   城市id
     * @param keyWords 关键字
     */
    public void searchMapPlaces(Context context, String cityId, String keyWords,
                  ActivityJsonCallback<List<SearchCityBean>> callback) {
        // keyword and cityId are forwarded as given to the map query endpoint.
        new HttpClient().get()
                .url(baseUrl + "tx_map/query")
                .addParams("keyword", keyWords)
                .addParams("cityId", cityId)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 获取流量包金额
     *
     * @param context
     * @param phone
     * @param callback
     */
    public void getFlowInfo(Context context, String phone,
                  ActivityJsonCallback<FrameData> callback) {
        // Looks up flow package prices for the given phone through the handler's GetFlowInfo act.
        new HttpClient().get()
                .url(ApiUrls.HANDLER_URL)
                .addParams("act", "GetFlowInfo")
                .addParams("phone", phone)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 获取热门城市
     *
     * @param callback
     */
    public void getHotCities(Context context, ActivityJsonCallback<List<HotClitys>> callback) {
        // The whole address comes from ApiUrls, with no parameters added.
        new HttpClient().get()
                .url(ApiUrls.HOT_CITY_URL)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 根据经纬度获取附近门店
     */
    public void getNearStores(Context context, String city, double lng,
                  double lat, String uid, String ch999id, ActivityJsonCallback<List<StoreData2>> callback) {
        // The signature takes lng before lat, but both go out through String.valueOf under their
        // own keys, so 25.04 is sent as "25.04".
        new HttpClient().get()
                .url(baseUrl + "cityService/nearStore/v1")
                .addParams("lat", String.valueOf(lat))
                .addParams("lng", String.valueOf(lng))
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 识别图片文字
     */
    public void recognizeText(Context context, File file, ActivityJsonCallback<OrcData> callback) {
        // Multipart POST of the file under the field name file, using the file's own name; the
        // address is fixed here rather than built from ApiUrls.
        new HttpClient().post()
                .url("https://m.shop.example/WordIdentificat")
                .addFile("file", file.getName(), file)
                .tag(context)
                .build()
                .execute(callback);
    }


    /**
     * 获取店铺评论
     */
    public void getShopComment(Context context, String areaCode,
                  ActivityJsonCallback<ShopdetailData.ShopCommentBean> callback) {
        // areaCode is sent under the key areaCode, whereas getShopPicComments sends it as id.
        new HttpClient().get()
                .url(baseUrl + "area/getShopComment/v1")
                .addParams("areaCode", areaCode)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * @param from
     * @param objectCallback
     * @des VIP等其他信息
     */
    public void getShopOtherData(String from, ObjectCallback<ShopOtherDataBean> objectCallback) {
        // Like getShopLocationInfo and getShopCoupon, it takes no context and tags the request
        // with the activity on top at call time.
        new HttpClient().get()
                .url(baseUrl + "area/getShopOtherData/v1")
                .addParams("from", from)
                .tag(ActivityUtils.getTopActivity())
                .build()
                .execute(objectCallback);
    }

    /**
     * 查询停车场信息
     *
     * @param id
     * @param callback
     */
    public void getShopParkingInfo(Context context, int id,String xtenant,
                  ActivityJsonCallback<ParkingInfoNew> callback) {
        // The int id becomes a string by concatenation; xtenant follows the same
        // only-when-non-empty rule as getShopDetail.
        Map<String, String> param = new HashMap<>(2);
        param.put("id", "" + id);
        if(!TextUtils.isEmpty(xtenant)){
            param.put("xtenant",xtenant);
        }
        new HttpClient().get()
                .url(baseUrl + "area/getShopParkingInfo/v1")
                .params(param)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 门店联想搜索
     */
    public void getStoreAssociate(Context context, String id,
                  ActivityJsonCallback<StoreSearchData> callback) {
        // The id argument is sent as keyWord.
        new HttpClient().get()
                .url(baseUrl + "cityService/storeAssociate/v1")
                .addParams("keyWord", id)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * @param context
     * @param callback
     * @des 获取城市列表
     */
    public void getTopAreas(Context context, ActivityJsonCallback<List<TopicCityData>> callback) {
        // Sends only act newGetTopArea to the handler and reads a list of TopicCityData.
        new HttpClient().get()
                .url(ApiUrls.HANDLER_URL)
                .addParams("act", "newGetTopArea")
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * @param context
     * @param page
     * @param callback
     * @des 获取各地活动信息
     */
    public void getTopicList(Context context, int page, ActivityJsonCallback<TopicUnusualToCampData> callback) {
        // page goes through addIntParams, whereas getActList concatenates its page into a string.
        new HttpClient().get()
                .url(ApiUrls.TOPIC_URL)
                .addParams("act", "GetTopicList")
                .addIntParams("p", page)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 获取话题和评论
     *
     * @param _id
     * @param callback
     */
    public void getTopicAndComment(Activity activity, String _id,
                  ActivityJsonCallback<TopicCommData> callback) {
        // Sends the device id as identifier, as addOrDelPraise does, so both calls carry the same
        // device identity; a timestamp t is added.
        new HttpClient().get().url(ApiUrls.TOPIC_URL)
                .addParams("act", "GetTopicAndComment")
                .addParams("topicid", _id)
                .addParams("identifier", StringUtil.getDeviceId(activity))
                .addParams("t", "" + new Date().getTime())
                .tag(activity)
                .build()
                .execute(callback);
    }

    /**
     * 获取自提点
     */
    public void getPickupStores(Context context, String cityId, ActivityJsonCallback<List<TopicZtdData>> callback) {
        // The store endpoint again, selected by act pickupStore and filtered by cityid.
        new HttpClient().get()
                .url(baseUrl + "cityService/store/v1")
                .addParams("act", "pickupStore")
                .addParams("cityid", cityId)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 获取门店历史记录
     */
    public void getAreaHistory(Context context, int shopId, ObjectCallback<Object> callback) {
        // The reply is typed as plain Object; the host is read at call time, and xservicename goes
        // in a header rather than the query string.
        new HttpClient().get()
                .url(ApiUrls.getHost()+"/cloudapi_nc/extends/api/areaInfo/historyList/v1")
                .addHeader("xservicename","web-extends")
                .addIntParams("areaId", shopId)
                .tag(context)
                .build()
                .execute(callback);
    }

}
