/*
 * Wraps the shopping-cart endpoints: listing and filtering the cart, changing count or spec,
 * deleting, collecting, sharing, binding services or cards, checking before settlement, and
 * looking up addresses by position or keyword. Every method builds one request on a new
 * HttpClient, tags it with the given Context and passes the reply to the callback, so no state is
 * shared between calls. Requests come in three shapes. Some are a GET or form POST with named
 * parameters. Some are JSON built in a fastjson JSONObject and sent as a string. The rest hand a
 * Map or bean to objectBody for the client to serialize.
 */
package app.order;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ch999.cart.model.AddressBeanByLocation;
import com.ch999.cart.model.AddressByKeywordBean;
import com.ch999.cart.model.CartArrivalBody;
import com.ch999.cart.model.CartArrivalData;
import com.ch999.cart.model.CartListData;
import com.ch999.cart.model.CartProductSpecData;
import com.ch999.cart.model.CartShareDateBean;
import com.ch999.cart.model.CartUpdateBean;
import com.ch999.cart.model.Location;
import com.ch999.cart.model.RushResultBoList;
import com.ch999.cart.model.StreetDataForLoc;
import com.ch999.jiujibase.RxTools.location.LocationManager2;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.data.ProductSkusBean;
import com.ch999.jiujibase.model.DialogBean;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.jiujibase.util.ObjectCallback;
import com.google.gson.JsonObject;
import com.scorpio.baselib.http.HttpClient;

import config.ApiUrls;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CartApi {

    /**
     * 商品规格切换
     *
     * @param context
     * @param basketId
     * @param ppid
     * @param isGroup
     * @param type
     * @param callback
     */
    public void changeSpec(Context context, String basketId, String ppid, boolean isGroup, Integer type, ActivityJsonCallback<CartProductSpecData> callback) {
        // basketId and ppid are sent unchanged as strings. isGroup and type go through the typed
        // helpers, so their wire form is decided by HttpClient.
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "tmpBasket/changeSpec/v2")
                .addParams("basketId", basketId)
                .addParams("ppid", ppid)
                .addBooleanParam("isGroup", isGroup)
                .addIntParam("type", type)
                .tag(context).build().execute(callback);
    }

    /**
     * 购物车数量修改
     *
     * @param context
     * @param basketId
     * @param count
     * @param sourceType
     * @param callback
     */
    public void updateCart(Context context, int basketId, int count, int sourceType, ActivityJsonCallback<CartUpdateBean> callback) {
        // Form POST. count is sent as given with no range check here, so zero or negative values
        // reach the server unchanged.
        new HttpClient().post()
                .url(ApiUrls.getBaseUrl() + "tmpBasket/update/v2")
                .addIntParam("basketId", basketId)
                .addIntParam("count", count)
                .addIntParam("sourceType", sourceType)
                .tag(context).build().execute(callback);
    }

    /**
     * 购物车的商品删除
     *
     * @param context
     * @param basketList
     * @param callback
     */
    public void deleteCartItems(Context context, List<CartListData.CarPostBean> basketList, ObjectCallback<String> callback) {
        // A raw Map sized for its single key. The JSON body becomes {"basketList": [...]} with
        // each CarPostBean serialized by the client, and an empty list is still sent.
        Map params = new HashMap(1);
        params.put("basketList", basketList);
        new HttpClient().postJson()
                .url(ApiUrls.getBaseUrl() + "tmpBasket/delete/v2")
                .objectBody(params)
                .tag(context).build().execute(callback);
    }

    /**
     * 批量收藏
     *
     * @param context
     * @param basketList
     * @param callback
     */
    public void batchCollect(Context context, List<CartListData.CarPostBean> basketList, ObjectCallback<String> callback) {
        // Same body shape as deleteCartItems with only the endpoint changed, so both can take the
        // same list of selected items.
        Map params = new HashMap(1);
        params.put("basketList", basketList);
        new HttpClient().postJson()
                .url(ApiUrls.getBaseUrl() + "products/batchCollect/v2")
                .objectBody(params)
                .tag(context).build().execute(callback);
    }

    /**
     * 获取购物车列表
     *
     * @param context
     * @param callback
     */
    public void listCart(Context context, ActivityJsonCallback<CartListData> callback) {
        // Page and size are fixed at 1 and 200, and this method never asks for a later page.
        JSONObject object = new JSONObject();
        object.put("page", 1);
        object.put("pageSize", 200);
        // position is the longitude-latitude string only when location is enabled. Otherwise an
        // empty string is sent rather than whatever BaseInfo holds.
        object.put("position", LocationManager2.isLocationEnabled(context) ? BaseInfo.getInstance(context).getInfo().getLngLatStr() : "");
        // needDepositOrder is fixed to 1, the same value getBasketCount sends.
        object.put("needDepositOrder", 1);
        new HttpClient().postJson()
                .url(ApiUrls.getBaseUrl() + "tmpBasket/list/v4")
                .stringBody(object.toJSONString())
                .tag(context).build().execute(callback);
    }

    /**
     * 获取抢购结果
     * @param context
     * @param data
     * @param callback
     */
    public void getRushResult(Context context, List<RushResultBoList> data, ObjectCallback<String> callback) {
        // The body is {"rushResultBoList": data}, with the list put in as is and serialized by the
        // client.
        Map<String, List<RushResultBoList>> myHashMap = new HashMap<>(1);
        myHashMap.put("rushResultBoList", data);
        new HttpClient().postJson()
                .url(ApiUrls.getBaseUrl() + "rush/getRushResult/v2")
                .objectBody(myHashMap)
                .tag(context)
                .build().execute(callback);
    }

    /**
     * 购物车的分享数据
     *
     * @param context
     * @param body
     * @param callback
     */
    public void addCartShare(Context context, JSONObject body, ActivityJsonCallback<CartShareDateBean> callback) {
        // The body is whatever JSON the caller assembled, sent in its string form. A null body
        // throws at toJSONString before any request is made.
        new HttpClient().postJson()
                .url(ApiUrls.getBaseUrl() + "cartShare/addCartShare/v1")
                .stringBody(body.toJSONString())
                .tag(context).build().execute(callback);
    }

    /**
     * 修改分享地址
     *
     * @param context
     * @param body
     * @param callback
     */
    public void editCartShareArea(Context context, JSONObject body, ActivityJsonCallback<CartShareDateBean> callback) {
        // Same pattern as addCartShare with a different endpoint. Both parse into
        // CartShareDateBean, so callers can share one handler.
        new HttpClient().postJson()
                .url(ApiUrls.getBaseUrl() + "cartShare/editCartShareArea/v1")
                .stringBody(body.toJSONString())
                .tag(context).build().execute(callback);
    }

    /**
     * 结算前的检查
     *
     * @param context
     * @param basketIds
     * @param verifyType
     * @param callback
     */
    public void settlementVerify(Context context, List<Integer> basketIds, List<Integer> verifyType, ObjectCallback<DialogBean> callback) {
        // Both lists go into one map and are serialized together as a single JSON object. The
        // initial capacity of 1 only sizes the table, and the map grows to hold both entries.
        Map<String, List<Integer>> myHashMap = new HashMap<>(1);
        myHashMap.put("basketIds", basketIds);
        myHashMap.put("verifyType", verifyType);
        new HttpClient().postJson().url(ApiUrls.getBaseUrl() + "tmpBasket/settlementVerify/v1")
                .objectBody(myHashMap)
                .tag(context).build().execute(callback);
    }

    /**
     * 根据ppid获取sku列表
     *
     * @param context
     * @param ppid
     * @param callback
     */
    public void getSkus(Context context, String ppid, ActivityJsonCallback<List<ProductSkusBean>> callback) {
        // GET keyed only by ppid, parsed as a list of ProductSkusBean.
        new HttpClient().get().url(ApiUrls.getBaseUrl() + "products/getSkus/v1")
                .addParams("ppid", ppid)
                .tag(context).build().execute(callback);
    }

    /**
     * 绑定包装及贺卡
     * @param context
     * @param actDesc
     * @param beforeBasketId
     * @param actBasketId
     * @param charges
     * @param communityId
     * @param compensation
     * @param callback
     */
    public void bindGreetingCard(Context context, String actDesc, String beforeBasketId, String actBasketId, String charges, String communityId, String compensation, ActivityJsonCallback<String> callback) {
        // Wire names differ from parameter names. actDesc goes out as act, beforeBasketId as
        // basketId, actBasketId as packingId, charges as greetingCardFrom, communityId as
        // greetingCardTo and compensation as greetingCardContent. Match callers to the wire names,
        // not the parameter names.
        new HttpClient().post().url(ApiUrls.getBaseUrl() + "tmpBasket/bind/v1")
                .addParams("act", actDesc)
                .addParams("basketId", beforeBasketId)
                .addParams("packingId", actBasketId)
                .addParams("greetingCardFrom", charges)
                .addParams("greetingCardTo", communityId)
                .addParams("greetingCardContent", compensation)
                .tag(context).build().execute(callback);
    }

    /**
     * 勾选/去除购物车商品的服务
     *
     * @param context
     * @param actDesc
     * @param actBasketId
     * @param isSelect
     * @param callback
     */
    public void applyService( Context context,String actDesc, String actBasketId, String isSelect, ActivityJsonCallback<String> callback) {
        // The names shift here too: actDesc is sent as act, actBasketId as basketId and isSelect
        // as serviceId. isSelect must therefore carry the value the server reads as serviceId.
        new HttpClient().post().url(ApiUrls.getBaseUrl() + "tmpBasket/service/v1")
                .addParams("act", actDesc)
                .addParams("basketId", actBasketId)
                .addParams("serviceId", isSelect)
                .tag(context).build().execute(callback);
    }

    /**
     * 切换规格后加入购物车
     * @param context
     * @param basketId
     * @param ppid
     * @param ppidInGroup
     * @param pririlixServices
     * @param diy
     * @param type
     * @param callback
     */
    public void addCartByChangeSpec(Context context, String basketId, String ppid, String ppidInGroup, String pririlixServices, String diy, Integer type, ActivityJsonCallback<String> callback) {
     final  HttpClient client = new  HttpClient();
        // count, gift and supplementOption are always sent as empty strings. Only basketId, ppid,
        // ppidInGroup, pririlixServices, diy and type vary with the caller.
        client.post().url(ApiUrls.getBaseUrl()+"tmpBasket/addCartByChangeSpec/v2")
                 .addParams("basketId", basketId)
                 .addParams("ppid", ppid)
                 .addParams("ppidInGroup", ppidInGroup)
                 .addParams("count", "")
                 .addParams("pririlixServices", pririlixServices)
                 .addParams("diy", diy)
                 .addParams("gift", "")
                 .addParams("supplementOption","")
                 .addIntParam("type",type)
                 .tag(context).build().execute(callback);
     }

    /**
     * 根据经纬度获取地址
     */
    public void getAddressByLocation(Context context, Double lat, Double lng, ObjectCallback<AddressBeanByLocation> callback) {
        // lat and lng become text through Double.toString, so 25.04 goes out as "25.04". A null
        // Double throws before the request is built.
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "member/getAddressByLocation")
                .addParams("lat", lat.toString())
                .addParams("lng", lng.toString())
                .tag(context)
                .build().execute(callback);
    }

    /**
     * 根据经纬度获取街道
     *
     * @param context
     */
    public void getStreetByPosition(Context context, Location location, ActivityJsonCallback<StreetDataForLoc> callback) {
        // Location supplies the values through its getters, sent as latitude and longitude,
        // whereas getAddressByLocation uses the names lat and lng.
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "member/getStreetByPosition")
                .addParams("latitude", location.getLat())
                .addParams("longitude", location.getLng())
                .tag(context)
                .build().execute(callback);
    }

    /**
     * 根据关键字搜索地址
     * @param context
     * @param region
     * @param keywords
     * @param callback
     */
    public void getAddressByKeyword(Context context, int region, String keywords, ActivityJsonCallback<List<AddressByKeywordBean>> callback) {
        // region is sent as an int, and keywords goes out under the singular name keyword.
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "member/getAddressByKeyword/v3")
                .addIntParam("region", region)
                .addParams("keyword", keywords)
                .tag(context).build().execute(callback);
    }

    /**
     * 购物车商品筛选条件
     * @param context
     * @param basketId
     * @param cartGroupType
     * @param callback
     */
    public void filterCart(Context context, int basketId, String cartGroupType, ActivityJsonCallback<CartListData> callback) {
        // JSON body of basketId and cartGroupType. The reply uses the same CartListData type as
        // listCart, so one parser serves both.
        JSONObject object = new JSONObject();
        object.put("basketId", basketId);
        object.put("cartGroupType", cartGroupType);
        new HttpClient().postJson()
                .url(ApiUrls.getBaseUrl() + "tmpBasket/filter/v1")
                .stringBody(object.toJSONString())
                .tag(context)
                .build().execute(callback);
    }

    /**
     * 获取购物车商品数量
     * @param context
     * @param callback
     */
    public void getBasketCount(Context context, ObjectCallback<JsonObject> callback) {
        // needDepositOrder=1 matches the flag in the listCart body. The reply arrives as a Gson
        // JsonObject rather than a typed bean.
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "tmpBasket/basketCount/v1")
                .addIntParam("needDepositOrder", 1)
                .tag(context)
                .build().execute(callback);
    }

    /**
     * 查询购物车活动价格信息
     */
    public void queryActivePriceInfo(Context context, CartArrivalBody body, ObjectCallback<CartArrivalData> callback) {
        // The CartArrivalBody bean is handed to objectBody whole, so its fields define the JSON
        // keys.
        new HttpClient().postJson()
                .objectBody(body)
                .url(ApiUrls.getBaseUrl() + "order/queryCartActivePriceInfo/v1")
                .tag(context)
                .build().execute(callback);
    }


}
