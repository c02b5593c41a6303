/*
 * Sends order-detail, order-dynamics, address-change, delivery, comment, basket and invoice
 * requests, plus one logistics-log query. Each method builds and enqueues one request and returns
 * the parsed result only through its callback. Requests take one of three forms: GET or form POST
 * parameters, a fastjson JSONObject serialized into a JSON body, or a JSON string or object
 * supplied whole by the caller. The list methods fix their page size at 10.
 * getChangeOrderAddressInfo and changeOrderAddress take no context and tag the top activity
 * instead. getLogisticsLogs is the only method that does not build its URL from
 * ApiUrls.getBaseUrl(), and it adds a current timestamp.
 */
package com.ch999.order.model.request;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.jiujibase.util.ObjectCallback;
import com.ch999.order.model.WuliuLogs;
import com.ch999.order.model.bean.ChangeOrderDistributionEntity;
import com.ch999.order.model.bean.DeliveryDetailData;
import com.ch999.order.model.bean.EvaluateResultBean;
import com.ch999.order.model.bean.InvoiceApplyResultBean;
import com.ch999.order.model.bean.InvoiceCompanyInfoData;
import com.ch999.order.model.bean.InvoiceData;
import com.ch999.order.model.bean.InvoiceDetailBean;
import com.ch999.order.model.bean.InvoiceHistory;
import com.ch999.order.model.bean.InvoiceOrderInfoEntity;
import com.ch999.order.model.bean.InvoiceRiseData;
import com.ch999.order.model.bean.InvoiceRiseDefaultData;
import com.ch999.order.model.bean.InvoiceTipEntity;
import com.ch999.order.model.bean.NewOrderData;
import com.ch999.order.model.bean.NewOrderEvaluateData;
import com.ch999.order.model.bean.OrderDistributionChangeResultBean;
import com.ch999.order.model.bean.OrderDynamicsEntity;
import com.ch999.order.model.bean.OrderExpressArriveTimeBean;
import com.scorpio.baselib.http.HttpClient;

import java.util.Date;
import java.util.List;

import config.ApiUrls;

public class OrderExtraApi {
    /**
     * GET with subId sent as "orderId"; the callback parses NewOrderData.
     */
    public void getOrderDetail(Context context, String subId, ActivityJsonCallback<NewOrderData> callback) {
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "order/detail/v1")
                .param("orderId", subId)
                .tag(context)
                .build()
                .enqueue(callback);
    }

    /**
     * Sends the order and the caller's position as a JSON body; type is written as a JSON number,
     * while lat and lng stay strings exactly as given.
     */
    public void processDynamics(Context context, String id, int type, String lat, String lng, ObjectCallback<OrderDynamicsEntity> callback) {
        JSONObject obj = new JSONObject();
        obj.put("orderId", id);
        obj.put("orderType", type);
        obj.put("latitude", lat);
        obj.put("longitude", lng);
        // The object is turned into a string here with toJSONString and posted as the raw body,
        // whereas changeOrderAddress hands the JSONObject itself to json().
        new HttpClient().postJson()
                .url(ApiUrls.getBaseUrl() + "dynamics/process/v1")
                .body(obj.toJSONString())
                .tag(context)
                .build()
                .enqueue(callback);
    }

    /**
     * The caller builds the whole body, and it is posted as given. There is no context parameter;
     * the tag is the top activity (ActivityUtils.getTopActivity()).
     */
    public void changeOrderAddress(JSONObject obj, ObjectCallback<OrderDistributionChangeResultBean> callback) {
        new HttpClient().postJson()
                .url(ApiUrls.getBaseUrl() + "order/changeOrderAddress/v2")
                .json(obj)
                .tag(com.blankj.utilcode.util.ActivityUtils.getTopActivity())
                .build()
                .enqueue(callback);
    }


    /**
     * Every int argument goes out through paramInt; initAreaCode is sent under the key "areaCode",
     * and orderId stays a string parameter.
     */
    public void getEstimateArriveTime(
            Context context,
            String orderId,
            int type,
            int addressId,
            int initAreaCode,
            int govOrderType,
            ObjectCallback<OrderExpressArriveTimeBean> callback) {
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "order/getEstimateArriveTime/v1")
                .param("orderId", orderId)
                .paramInt("type", type)
                .paramInt("addressId", addressId)
                .paramInt("areaCode", initAreaCode)
                .paramInt("govOrderType", govOrderType)
                .tag(context)
                .build()
                .enqueue(callback);
    }


    /**
     * The search keyword kw is sent as "subId" and typeFlag as the int "type".
     */
    public void getInvoiceOrderList(Context context, String kw, int typeFlag, ActivityJsonCallback<InvoiceOrderInfoEntity> callback) {
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "invoiceManage/getUserCanInvoiceOrderList/v1")
                .param("subId", kw)
                .paramInt("type", typeFlag)
                .tag(context)
                .build()
                .enqueue(callback);
    }




    /**
     * GET with subid sent as "orderId"; the callback parses DeliveryDetailData.
     */
    public void getDeliveryDetail(Context context, String subid, ActivityJsonCallback<DeliveryDetailData> callback) {
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "order/logistics/v2")
                .param("orderId", subid)
                .tag(context)
                .build()
                .enqueue(callback);
    }

    /**
     * code and type are both passed as string query parameters, so any int type must be converted
     * by the caller.
     */
    public void getOrderEvaluateInfo(Context context, String code, String type, ObjectCallback<NewOrderEvaluateData> callback) {
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "orderComment/info/v1")
                .param("code", code)
                .param("type", type)
                .tag(context)
                .build()
                .enqueue(callback);
    }

    /**
     * commentJson is posted unchanged as the request body; no JSON is built or checked here, so
     * the caller must supply the complete document.
     */
    public void addOrderComment(Context context, String commentJson, ObjectCallback<EvaluateResultBean> callback) {
        new HttpClient().postJson()
                .url(ApiUrls.getBaseUrl() + "orderComment/add/v3")
                .body(commentJson)
                .tag(context)
                .build()
                .enqueue(callback);
    }

    /**
     * Form POST carrying only orderId; the callback receives the reply as a String.
     */
    public void sendExtendedInsurance(Context context, String orderId, ActivityJsonCallback<String> callback) {
        new HttpClient().post()
                .url(ApiUrls.getBaseUrl() + "order/sendExtendedInsurance/v1")
                .param("orderId", orderId)
                .tag(context)
                .build()
                .enqueue(callback);
    }

    /**
     * Takes no context; the request is tagged with the top activity.
     */
    public void getChangeOrderAddressInfo(String id, int orderType,
                                          ObjectCallback<ChangeOrderDistributionEntity> callback) {
        // orderType is sent as the int parameter "type" next to the string orderId.
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "order/getChangeOrderAddressInfo/v2")
                .param("orderId", id)
                .paramInt("type", orderType)
                .tag(com.blankj.utilcode.util.ActivityUtils.getTopActivity())
                .build()
                .enqueue(callback);
    }

    /**
     * Builds a two-key JSON body, with ppid as a string and num written as the number "count"; for
     * example, ppid "12" and num 3 produce {"ppid":"12","count":3}.
     */
    public void addToBasket(Context context, String ppid, int num, ActivityJsonCallback<String> callback) {
        JSONObject obj = new JSONObject();
        obj.put("ppid", ppid);
        obj.put("count", num);
        new HttpClient().postJson()
                .url(ApiUrls.getBaseUrl() + "tmpBasket/addBasket/v1")
                .body(obj.toJSONString())
                .tag(context)
                .build()
                .enqueue(callback);
    }

    /**
     * moduleId and pageId are fixed constants, so only the context tag varies between calls; the
     * callback receives a list of tip entries.
     */
    public void getInvoiceTips(Context context, ObjectCallback<List<InvoiceTipEntity>> callback) {
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "pageContent/query/list/v1")
                .param("moduleId", "m-member")
                .param("pageId", "invoice")
                .tag(context)
                .build()
                .enqueue(callback);
    }


    /**
     * Form POST of one invoice title. title is sent as "name", taxId as "creditCode", address as
     * "companyAddress" and bankName as "companyBank". The ints go through paramInt and isDefault
     * through paramBoolean.
     */
    public void saveInvoiceTitle(Context context, int id, int type, String title, String
            taxId, String address, String bankName, String bankAccount, String tel,
                                 int invoiceType, String email, String wxCount, boolean isDefault,
                                 ActivityJsonCallback<String> callback) {
        new HttpClient().post()
                .url(ApiUrls.getBaseUrl() + "invoiceManage/saveTitle/v2")
                .paramInt("id", id)
                .paramInt("kind", type)
                .param("name", title)
                .param("creditCode", taxId)
                .param("companyAddress", address)
                .param("companyBank", bankName)
                .param("companyBankName", bankAccount)
                .param("companyPhone", tel)
                .paramInt("customType", invoiceType)
                .param("receiveEmail", email)
                .param("phone", wxCount)
                .paramBoolean("isdefaut", isDefault)
                .tag(context)
                .build()
                .enqueue(callback);
    }


    /**
     * GET with no parameters; the callback parses InvoiceRiseDefaultData.
     */
    public void getDefaultInvoiceTitle(Context context, ActivityJsonCallback<InvoiceRiseDefaultData> callback) {
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "invoiceManage/getDefaultInvoice/v2")
                .tag(context)
                .build()
                .enqueue(callback);
    }

    /**
     * The keyword kw is sent as "key"; the reply is a list of InvoiceCompanyInfoData.
     */
    public void getInvoiceCompanyInfo(Context context, String kw, ActivityJsonCallback<List<InvoiceCompanyInfoData>> callback) {
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "invoiceManage/comanyInfo/v1")
                .param("key", kw)
                .tag(context)
                .build()
                .enqueue(callback);
    }

    /**
     * Form POST carrying only the title id, passed as a string.
     */
    public void deleteInvoiceTitle(Context context, String id, ActivityJsonCallback<String> callback) {
        new HttpClient().post()
                .url(ApiUrls.getBaseUrl() + "invoiceManage/deleteTitle/v1")
                .param("id", id)
                .tag(context)
                .build()
                .enqueue(callback);
    }

    /**
     * Sent as a GET, so id and email travel as query parameters.
     */
    public void sendInvoiceEmail(Context context, String id, String email, ActivityJsonCallback<String> callback) {
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "invoiceManage/sendEmail/v1")
                .param("id", id)
                .param("email", email)
                .tag(context)
                .build()
                .enqueue(callback);
    }

    /**
     * Form POST of the string id; the callback receives a String reply.
     */
    public void setDefaultInvoiceTitle(Context context, String id, ActivityJsonCallback<String> callback) {
        new HttpClient().post()
                .url(ApiUrls.getBaseUrl() + "invoiceManage/setDefault/v1")
                .param("id", id)
                .tag(context)
                .build()
                .enqueue(callback);
    }

    /**
     * Here the id is an int sent through paramInt, unlike the string ids of deleteInvoiceTitle and
     * setDefaultInvoiceTitle.
     */
    public void getInvoiceTitleById(Context context, int id, ActivityJsonCallback<InvoiceRiseData> callback) {
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "invoiceManage/findTitleById/v1")
                .paramInt("id", id)
                .tag(context)
                .build()
                .enqueue(callback);
    }

    /**
     * The page size is fixed at 10 rows, so page selects successive blocks of 10 titles.
     */
    public void getInvoiceTitleList(Context context, int page, ActivityJsonCallback<List<InvoiceRiseData>> callback) {
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "invoiceManage/getTitleList/v1")
                .paramInt("page", page)
                .paramInt("rows", 10)
                .tag(context)
                .build()
                .enqueue(callback);
    }

    /**
     * Uses the same page and rows=10 scheme as getInvoiceTitleList.
     */
    public void getElectronicInvoiceList(Context context, int page, ActivityJsonCallback<List<InvoiceData>> callback) {
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "invoiceManage/getElectronicList/v1")
                .paramInt("page", page)
                .paramInt("rows", 10)
                .tag(context)
                .build()
                .enqueue(callback);
    }

    /**
     * Pages with "current" and "size" rather than page and rows, still fixed at 10 per request.
     */
    public void getInvoiceRecord(Context context, int page, ActivityJsonCallback<InvoiceHistory> callback) {
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "invoiceManage/getRecord/v1")
                .paramInt("current", page)
                .paramInt("size", 10)
                .tag(context)
                .build()
                .enqueue(callback);
    }

    /**
     * GET with the string id; the callback parses InvoiceDetailBean.
     */
    public void getInvoiceDetail(Context context, String id, ActivityJsonCallback<InvoiceDetailBean> callback) {
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "invoiceManage/getDetail/v1")
                .param("id", id)
                .tag(context)
                .build()
                .enqueue(callback);
    }

    /**
     * Builds one JSON body of 15 keys and posts it as a string. Each argument lands under its own
     * key, for example invoiceHead as "title", invoiceTax as "taxNumber", area as "areaId" and
     * messageSelected as "takeWay". The int arguments are written as JSON numbers and the strings
     * as JSON strings.
     */
    public void submitInvoiceApply(Context context, String mark, int orderPrice, String
            invoiceHead, String invoiceTax, String invoicePhone, String invoiceEmail, int type, int
                                           area, String etc, String companyPhone, String bankCode, String bank, int messageSelected, int
                                           dTime, int orderType, ActivityJsonCallback<InvoiceApplyResultBean> callback) {
        // The key names set below are what the server receives, so trace a field by its key rather
        // than by the argument's name.
        JSONObject obj = new JSONObject();
        obj.put("subId", mark);
        obj.put("type", orderPrice);
        obj.put("invoiceType", type);
        obj.put("title", invoiceHead);
        obj.put("taxNumber", invoiceTax);
        obj.put("mobile", invoicePhone);
        obj.put("email", invoiceEmail);
        obj.put("areaId", area);
        obj.put("companyAddress", etc);
        obj.put("companyPhone", companyPhone);
        obj.put("bankAccount", bankCode);
        obj.put("openingBank", bank);
        obj.put("takeWay", messageSelected);
        obj.put("addressId", dTime);
        obj.put("piaoKind", orderType);
        new HttpClient().postJson()
                .url(ApiUrls.getBaseUrl() + "invoiceManage/submitInvoiceApply/v5")
                .body(obj.toJSONString())
                .tag(context)
                .build()
                .enqueue(callback);
    }

    /**
     * The only request here that does not start from ApiUrls.getBaseUrl(); it posts to a fixed
     * absolute address. act is a constant, type is sent as "wlCompany" and id as "wlNum". "t"
     * carries the current time in milliseconds, so every call sends a different value.
     */
    public void getLogisticsLogs(Context context, String type, String id, ActivityJsonCallback<WuliuLogs> callback) {
        new HttpClient().post()
                .url("https://m.store.example/webView/webApi.aspx")
                .param("act", "wuliuLog")
                .param("wlCompany", type)
                .param("wlNum", id)
                .param("t", "" + new Date().getTime())
                .tag(context)
                .build()
                .enqueue(callback);
    }

}
