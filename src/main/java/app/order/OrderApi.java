/*
 * Sends the order-flow requests. These cover reading addresses, confirming an order and its async
 * stock and time data, caching confirm-page choices, submitting the order, checking or validating
 * the pay password, reporting payment callbacks and post-pay lotteries. An instance keeps the
 * Context it was built with. Most methods without a Context parameter tag their requests with it
 * and read the user id and position from BaseInfo through it, while methods that take a Context
 * use that one instead. Each call makes a fresh HttpClient and hands the reply to the callback.
 * Most paths hang off the base URL, while validatePayPwd uses the user API URL and
 * getSubStatusByNewSubId the host URL.
 */
package app.order;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.ch999.cart.model.CartConfirmOrderEntity;
import com.ch999.cart.model.CheckGovAddressResultBean;
import com.ch999.cart.model.CommitOrderEntity;
import com.ch999.cart.model.GoodProductLimitReturnBean;
import com.ch999.cart.model.LotteryGiftBean;
import com.ch999.cart.model.LotteryResultBean;
import com.ch999.cart.model.OrderPayStateEntity;
import com.ch999.cart.model.ReservationTypeEntity;
import com.ch999.cart.model.StockStateTimeData;
import com.ch999.cart.model.SubStatusByNewSubId;
import com.ch999.jiujibase.RxTools.location.LocationManager2;
import com.ch999.jiujibase.data.AddressBean;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.request.ServiceRequests;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.jiujibase.util.ObjectCallback;
import com.scorpio.baselib.http.HttpClient;
import com.scorpio.baselib.http.callback.RequestCallback;

import config.ApiUrls;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderApi {
    /**
     * The Context given at construction. Methods without their own Context parameter use it as the
     * request tag and the BaseInfo source, except confirmOrderCache, which sets no tag.
     */
    private Context mContext;
    private ServiceRequests mServiceRequests;

    /**
     * Stores the context and creates the ServiceRequests helper, and nothing else is set up, so
     * the instance can be used at once.
     */
    public OrderApi(Context context) {
        this.mServiceRequests = new ServiceRequests();
        this.mContext = context;
    }

    public void getMyAddress(Context context, ActivityJsonCallback<List<AddressBean>> callback) {
        // Uses the passed context for both the BaseInfo lookup and the tag, not mContext.
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "member/myAddress")
                .addParams("userId", BaseInfo.getInstance(context).getInfo().getUserId())
                .tag(context).build().execute(callback);
    }

    public void getGoodProductLimitReturn(ActivityJsonCallback<GoodProductLimitReturnBean> callback) {
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "user/getGoodProductLimitReturn/v2")
                .tag(this.mContext).build().execute(callback);
    }

    public void confirmOrderCache(String type, String id, String distribution, int pay, String appointToShopPhone, String appointToShopName, String address, String store, ActivityJsonCallback<String> callback) {
        // Puts the confirm-page choices into one JSON object with eight keys. pay is the only int.
        // fastjson's toJSONString leaves null entries out by default, so a null argument drops its
        // key.
        JSONObject params = new JSONObject();
        params.put("type", type);
        params.put("id", id);
        params.put("distribution", distribution);
        params.put("pay", pay);
        params.put("appointToShopPhone", appointToShopPhone);
        params.put("appointToShopName", appointToShopName);
        params.put("address", address);
        params.put("store", store);
        // Built without a tag call, unlike the other requests in this class.
        new HttpClient().postJson()
                .url(ApiUrls.getBaseUrl() + "order/confirmOrderCache/v1")
                .stringBody(params.toJSONString())
                .build().execute(callback);
    }

    public void confirmOrderAddress(String orderId, String orderType, int type, AddressBean addressBean, ActivityJsonCallback<AddressBean> callback) {
        // address is the whole AddressBean, nested as an object in the JSON body next to orderId,
        // orderType and type.
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("orderType", orderType);
        map.put("type", type);
        map.put("address", addressBean);
        new HttpClient().postJson()
                .url(ApiUrls.getBaseUrl() + "order/confirmOrderAddress/v1")
                .objectBody(map)
                .tag(this.mContext).build().execute(callback);
    }


    /**
     * Form POST to the user API URL rather than a base-URL path. act is fixed to ValidtPayPwd, and
     * the user id from BaseInfo is sent as userid.
     */
    public void validatePayPwd(String payPwd, ActivityJsonCallback<String> callback) {
        (new HttpClient()).post().url(ApiUrls.userApiUrl).addParams("payPwd", payPwd).addParams("userid", BaseInfo.getInstance(this.mContext).getInfo().getUserId()).addParams("act", "ValidtPayPwd").tag(this.mContext).build().execute(callback);
    }

    public void remindStock(String addressId, int remindFlag, ActivityJsonCallback<String> callback) {
        // Form POST of the addressId string with remindFlag as an int.
        new HttpClient().post()
                .url(ApiUrls.getBaseUrl() + "order/stock/remindFlag/v1")
                .addParams("addressId", addressId)
                .addIntParam("remindFlag", remindFlag)
                .tag(this.mContext).build().execute(callback);
    }


    public void getOrderAddressInfo(String orderId, String type, ActivityJsonCallback<AddressBean> callback) {
        // type is sent under the name orderType.
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "order/getOrderAddressInfo/v1")
                .addParams("orderId", orderId)
                .addParams("orderType", type)
                .tag(this.mContext).build().execute(callback);
    }

    public void getOneAddress(Context context, String addressId,ActivityJsonCallback<AddressBean> callback) {
        // Takes its own Context and tags with it. The id is sent as given.
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "member/getOneAddress")
                .addParams("id", addressId)
                .tag(context).build().execute(callback);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both become "" for from. type, id and price
     * pass through as strings.
     */
    public void payCallback(String type, String id, String price, String from,ActivityJsonCallback<OrderPayStateEntity> callback) {
        (new HttpClient()).get().url(ApiUrls.getBaseUrl() + "order/OrderCallback/v1").addParams("type", type).addParams("id", id).addParams("price", price).addParams("from", TextUtils.isEmpty(from) ? "" : from).tag(this.mContext).build().execute(callback);
    }

    public void submitOrder(CommitOrderEntity commitOrderEntity, RequestCallback<String> callback) {
        // Form POST built from a raw Map in which each CommitOrderEntity field maps to a wire key.
        // Some fields are turned into text first by String.valueOf or "" + value, so a pay of 2
        // becomes "2".
        Map map = new HashMap();
        map.put("id", commitOrderEntity.id);
        map.put("distribution", commitOrderEntity.distribution);
        map.put("address", commitOrderEntity.address);
        map.put("store", commitOrderEntity.store);
        map.put("pay", String.valueOf(commitOrderEntity.pay));
        map.put("splitOrder", String.valueOf(commitOrderEntity.splitOrder));
        map.put("appointArriveTime", commitOrderEntity.appointArriveTime);
        map.put("appointToShopTime", commitOrderEntity.appointToShopTime);
        map.put("appointToShopPhone", commitOrderEntity.appointToShopPhone);
        map.put("appointToShopName", commitOrderEntity.appointToShopName);
        map.put("backup", commitOrderEntity.backup);
        map.put("coupon", commitOrderEntity.coupon);
        map.put("integral", "" + commitOrderEntity.integral);
        map.put("integralUse", "" + commitOrderEntity.integralUse);
        map.put("pririlixCorn", commitOrderEntity.pririlixCorn);
        map.put("balance", commitOrderEntity.balance);
        map.put("verify", commitOrderEntity.verify);
        map.put("stockPosition", commitOrderEntity.stockPosition);
        map.put("payPwd", commitOrderEntity.payPwd);
        map.put("type", commitOrderEntity.type);
        map.put("ch999_id", commitOrderEntity.ch999_id);
        map.put("shareCode", commitOrderEntity.shareCode);
        map.put("selectFastSend", "" + commitOrderEntity.selectFastSend);
        map.put("selectExpedited", "" + commitOrderEntity.selectExpedited);
        map.put("actualFee", commitOrderEntity.actualFee);
        map.put("selectRecover", String.valueOf(commitOrderEntity.selectRecover));
        map.put("useMemberInterest", String.valueOf(commitOrderEntity.useMemberInterest));
        map.put("selectStreetPickUp", String.valueOf(commitOrderEntity.selectStreetPickUp));
        map.put("selectQuickPickUp", String.valueOf(commitOrderEntity.selectQuickPickUp));
        map.put("selectTradeInTheOld", String.valueOf(commitOrderEntity.selectTradeInTheOld));
        // The notUseHalfPriceIds field goes out under the longer name
        // halfPriceRepurchaseNotUsedIds.
        map.put("halfPriceRepurchaseNotUsedIds", commitOrderEntity.notUseHalfPriceIds);
        // Uses String.valueOf of getBasketIds() when that is non-null and "" otherwise, so a
        // missing value never sends the text "null".
        map.put("yearPackageInfo", commitOrderEntity.getBasketIds() != null ? String.valueOf(commitOrderEntity.getBasketIds()) : "");
        map.put("invoiceTitle", commitOrderEntity.invoiceTitle);
        map.put("invoiceIdCard", commitOrderEntity.invoiceIdCard);
        map.put("invoiceReceivedEmail", commitOrderEntity.invoiceReceivedEmail);
        map.put("invoiceContactMobile", commitOrderEntity.invoiceContactMobile);
        map.put("realNameId", commitOrderEntity.realNameId);
        // position comes from BaseInfo without the location-enabled check that confirmAsyncData
        // and CartApi.listCart apply.
        map.put("position", BaseInfo.getInstance(mContext).getInfo().getLngLatStr());
        map.put("useStateSubsidy", String.valueOf(commitOrderEntity.useStateSubsidy));
        new HttpClient()
                .post()
                .url(ApiUrls.getBaseUrl() + "order/submitOrder/v1")
                .params(map)
                .tag(mContext).build().execute(callback);
    }


    public void buyNow(Context context, String ppid, String type, int count, ActivityJsonCallback<String> callback) {
        // type is sent as sourceType and count as an int.
        new HttpClient().post()
                .url(ApiUrls.getBaseUrl() + "tmpBasket/buy/v5")
                .tag(context)
                .addParams("ppid", ppid)
                .addIntParam("count", count)
                .addParams("sourceType", type)
                .build().execute(callback);
    }

    public void checkHavePayPwd(ActivityJsonCallback<Boolean> callback) {
        // GET with no parameters, parsed as a Boolean.
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "order/checkHavePayPwd/v1")
                .tag(this.mContext).build().execute(callback);
    }

    public void confirmOrder(String orderType, String shopId, boolean isExchangeMode, String deliveryType, String storeId, String addressId, ActivityJsonCallback<CartConfirmOrderEntity> callback) {
        // orderType and shopId become part of the path, so orderType "1" and shopId "22" give
        // order/confirm/1/22/v3. isExchangeMode is sent as selectRecover, and position is read
        // from BaseInfo without a location check.
        new HttpClient()
                .get()
                .url(ApiUrls.getBaseUrl() + "order/confirm/" + orderType + "/" + shopId + "/v3")
                .addParams("position", BaseInfo.getInstance(this.mContext).getInfo().getLngLatStr())
                .addBooleanParam("selectRecover", isExchangeMode)
                .addParams("deliveryType", deliveryType)
                .addParams("storeId", storeId)
                .addParams("addressId", addressId)
                .tag(this.mContext).build().execute(callback);
    }


    public void getDeliveryTypes(Context context, String ppid, ActivityJsonCallback<List<ReservationTypeEntity>> callback) {
        // GET keyed by ppid, parsed as a list of ReservationTypeEntity.
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "products/deliveryType/v1")
                .tag(context)
                .addParams("ppid", ppid).build().execute(callback);
    }

    public void confirmAsyncData(String ppids, String type, String shopId, String addressId, String orderType, String orderId, String appointArriveTime, String appointToShopTime, boolean limitationArriveFlag, boolean selectRecover, int selectTradeInTheOld, boolean isExpeditedDelivery, String yearPackageInfo, boolean selectQuickPickUp, String halfPriceRepurchaseNotUsedIds, int selectStateSubsidy, ActivityJsonCallback<StockStateTimeData> callback) {
        // type "1" is sent as shop and any other non-null value as express, while a null type
        // throws at type.equals before anything is sent. selectQuickPickUp becomes 1 or 0, and
        // selectStateSubsidy goes out as useStateSubsidy. position is the longitude-latitude
        // string only when location is enabled, otherwise empty.
        new HttpClient().post()
                .url(ApiUrls.getBaseUrl() + "order/confirm/asyncData/v2")
                .addParams("ppids", ppids)
                .addParams("type", type.equals("1") ? "shop" : "express")
                .addParams("shopId", shopId)
                .addParams("addressId", addressId)
                .addParams("orderType", orderType)
                .addParams("orderId", orderId)
                .addParams("userid", BaseInfo.getInstance(this.mContext).getInfo().getUserId())
                .addParams("appointArriveTime", appointArriveTime)
                .addParams("appointToShopTime", appointToShopTime)
                .addBooleanParam("limitationArriveFlag", limitationArriveFlag)
                .addBooleanParam("selectRecover", selectRecover)
                .addIntParam("selectTradeInTheOld", selectTradeInTheOld)
                .addParams("position", LocationManager2.isLocationEnabled(this.mContext) ? BaseInfo.getInstance(this.mContext).getInfo().getLngLatStr() : "")
                .addBooleanParam("isExpeditedDelivery", isExpeditedDelivery)
                .addParams("yearPackageInfo", yearPackageInfo)
                .addIntParam("selectQuickPickUp", selectQuickPickUp ? 1 : 0)
                .addParams("halfPriceRepurchaseNotUsedIds", halfPriceRepurchaseNotUsedIds)
                .addIntParam("useStateSubsidy", selectStateSubsidy)
                .tag(this.mContext)
                .build().execute(callback);
    }

    public void getGovAddress(Context context, ActivityJsonCallback<List<AddressBean>> callback) {
        // Same shape as getMyAddress against a different endpoint, with the user id read from
        // BaseInfo through the passed context.
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "order/getGovAddress/v1")
                .addParams("userId", BaseInfo.getInstance(context).getInfo().getUserId())
                .tag(context).build().execute(callback);
    }

    public void getSubStatusByNewSubId(String newSubId, ObjectCallback<SubStatusByNewSubId> callback) {
        // Uses the host URL plus a full path instead of the base URL. It also adds the
        // xservicename header with a fixed value.
        new HttpClient().get()
                .url(ApiUrls.getHostUrl() + "/cloudapi_nc/huishou/api/recycle/order/getSubStatusByNewSubId/v1")
                .addHeader("xservicename", "huishou-9ji")
                .addParams("newSubId", newSubId)
                .tag(this.mContext).build().execute(callback);
    }

    public void checkGovAddress(Context context, int addressId, String orderId, ObjectCallback<CheckGovAddressResultBean> callback) {
        // addressId is sent as an int and orderId as a string, tagged with the passed context.
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "order/checkGovAddress/v1")
                .addIntParam("addressId", addressId)
                .addParams("orderId", orderId)
                .tag(context).build().execute(callback);
    }

    public void payGiftLottery(Context context, String orderId, ActivityJsonCallback<LotteryGiftBean> callback) {
        // GET keyed only by orderId, parsed as LotteryGiftBean.
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "lottery/payGiftLottery/v1")
                .tag(context)
                .addParams("orderId", orderId).build().execute(callback);
    }

    public void lottery(Context context, String orderId, String payGiftId, String batch, ActivityJsonCallback<LotteryResultBean> callback) {
        // POST of orderId, payGiftId and batch as strings, parsed as LotteryResultBean.
        new HttpClient().post()
                .url(ApiUrls.getBaseUrl() + "lottery/lottery/v1")
                .tag(context)
                .addParams("orderId", orderId)
                .addParams("payGiftId", payGiftId)
                .addParams("batch", batch).build().execute(callback);
    }

    public void removeRecommend(Context context, String ids, ActivityJsonCallback<String> callback) {
        // ids is a single string passed through unchanged.
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "tmpBasket/removeRecommend/v1")
                .tag(context)
                .addParams("ids", ids).build().execute(callback);
    }
}
