/*
 * Sends the payment screen's backend calls as single HTTP requests against the host's "/web/api/"
 * path and hands each parsed response to the caller's callback. Every method builds a fresh
 * HttpClient request, tags it with the given Context and executes it right away, so the only state
 * kept is the base URL. Lookups use GET query parameters, coin or balance payment and payment
 * recording use form POSTs, and the pay-URL and invoice calls post JSON bodies.
 */
package com.ch999.payment.model;

import android.content.Context;

import appconfig.ApiUrls;

import com.alibaba.fastjson.JSONObject;
import com.ch999.jiujibase.data.CartConfirmInvoiceBean;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.jiujibase.util.ObjectCallback;
import com.ch999.payment.model.bean.PayShowInfoBean;
import com.ch999.payment.model.bean.PaymentDetailData;
import com.scorpio.baselib.http.HttpClient;

public class PaymentApi {
    /**
     * Computed once, when the instance is created, so a later change of host in ApiUrls is not
     * seen by an existing instance.
     */
    private final String baseUrl = ApiUrls.getHost() + "/web/api/";


    /**
     * The token is sent under the parameter name "subtoken".
     */
    public void queryHelpPay(Context context, String token, ObjectCallback<PayShowInfoBean> callback) {
        new HttpClient()
                .get()
                .url(baseUrl + "order/helpPay/v1")
                .addParam("subtoken", token)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * Doubles become text by string concatenation, so 12.5 is sent as "12.5", 10.0 as "10.0", and
     * values of 10,000,000 or more in exponent form, e.g. "1.0E7".
     */
    public void queryOtherPaymentMethods(Context context, int orderType, String subId, double price, ActivityJsonCallback<PaymentDetailData> callback) {
        new HttpClient()
                .get()
                .url(baseUrl + "order/otherPaymentMethod/v6")
                .addIntParam("type", orderType)
                .addParam("subId", subId)
                .addParam("price", price + "")
                .addBooleanParam("checkUser", true)
                .addBooleanParam("isPublicWechat", false)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * The order id goes out as "id" here, not "subId". The coin, deposit and fund amounts map to
     * "coin", "balance" and "point", and govVersion is always 2.
     */
    public void queryPaymentMethods(Context context, int orderType, String subId, double price, double coinAmount, double depositAmount, double fundAmount, ActivityJsonCallback<PaymentDetailData> callback) {
        new HttpClient()
                .get()
                .url(baseUrl + "order/paymentMethod/v7")
                .addIntParam("type", orderType)
                .addParam("id", subId)
                .addParam("price", price + "")
                .addParam("coin", coinAmount + "")
                .addParam("balance", depositAmount + "")
                .addParam("point", fundAmount + "")
                .addIntParam("govVersion", 2)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * Builds the JSON body field by field; price stays a string and the order id is keyed
     * "sub_id".
     */
    public void getPayUrl(Context context, String price, int fenqiNum, int channelConfigId, int orderType, String payTypeCode, String subId, int source, int govCoupon, ObjectCallback<String> callback) {
        JSONObject param = new JSONObject();
        param.put("price", price);
        param.put("fenqiNum", fenqiNum);
        param.put("channelConfigId", channelConfigId);
        param.put("orderType", orderType);
        param.put("payTypeCode", payTypeCode);
        param.put("sub_id", subId);
        param.put("govCoupon", govCoupon);
        // "source" is only sent for order type 5, so for type 3 the key is left out of the body
        // entirely.
        if (orderType == 5) {
            param.put("source", source);
        }
        new HttpClient()
                .postJson()
                .url(baseUrl + "order/getPayUrl/v2")
                .content(param.toJSONString())
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * Uses the same amount-to-parameter mapping as queryPaymentMethods, with the payment password
     * added as a plain form field.
     */
    public void paymentByCoinOrBalance(Context context, String subId, double coinAmount, double depositAmount, double fundAmount, String payPwd, ActivityJsonCallback<String> callback) {
        new HttpClient()
                .post()
                .url(baseUrl + "order/paymentByCoinOrBalance/v1")
                .addParam("subId", subId)
                .addParam("coin", coinAmount + "")
                .addParam("balance", depositAmount + "")
                .addParam("point", fundAmount + "")
                .addParam("password", payPwd)
                .tag(context)
                .build()
                .execute(callback);
    }

    public void recordUserPayment(Context context, String payDesc, ActivityJsonCallback<String> callback) {
        new HttpClient()
                .post()
                .url(baseUrl + "order/recordUserPayment/v2")
                .addParam("payDesc", payDesc)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * The whole invoice bean is serialized as the JSON request body.
     */
    public void saveSubInvoiceInfo(Context context, CartConfirmInvoiceBean cartConfirmInvoiceBean, ObjectCallback<String> callback) {
        new HttpClient()
                .postJson()
                .url(baseUrl + "order/saveSubInvoiceInfo/v1")
                .contentBean(cartConfirmInvoiceBean)
                .tag(context)
                .build()
                .execute(callback);
    }
}
