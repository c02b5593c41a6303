/*
 * Wraps five order endpoints as static calls that return at once. Each builds an HttpClient GET or
 * POST against ApiUrls.getBaseUrl() plus a fixed path, adds its parameters, tags the request with
 * the calling Context or Activity and enqueues it. Every call passes its result to respond, which
 * adapts an ActivityJsonCallback with a ResponseParser to the caller's DataResponse. Failures
 * therefore arrive as the exception message and successes as the parsed object. No state is kept
 * between calls, and uploadOrderImage is the only call that sends a file part.
 */
package com.ch999.order.model.request;

import android.app.Activity;
import android.content.Context;

import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.util.ImageData;
import com.scorpio.baselib.http.HttpClient;
import com.scorpio.baselib.http.callback.ResponseParser;
import com.scorpio.mylib.http.iface.DataResponse;

import java.io.File;

import config.ApiUrls;
import okhttp3.Call;

/**
 * The older order requests (status, order pictures, pay status, lease orders). Each answers the
 * payload text through DataResponse: onSucc with the data, onFail with the message.
 */
public class OrderApi2 {

    /**
     * Shared adapter for every request here. onError passes only e.getMessage() to onFail, so the
     * HTTP code and the Call are dropped. onSucc passes on the parsed object and drops msg, info
     * and code.
     */
    private static ActivityJsonCallback<String> respond(Context context, DataResponse response) {
        return new ActivityJsonCallback<String>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int code) {
                response.onFail(e.getMessage());
            }

            @Override
            public void onSucc(Object object, String msg, String info, int code) {
                response.onSucc(object);
            }
        };
    }

    /**
     * Queries order/status/v1 with orderId, type and from as query parameters; the tag ties the
     * request to the given context.
     */
    public static void requestOrderStatus(Context context, String orderId, String type, String from, DataResponse response) {
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "order/status/v1")
                .param("orderId", orderId)
                .param("type", type)
                .param("from", from)
                .tag(context)
                .build()
                .enqueue(respond(context, response));
    }

    /** Uploads a picture of an order (e.g. a receipt) with what it shows. */
    public static void uploadOrderImage(Activity activity, String imageJson, String name, String type, String remark,
                                        String path, String orderType, String extra, ImageData data, DataResponse response) {
        // The file is built from data.filepath. Only its name and content are sent, as the
        // multipart part "file", beside the form fields.
        File file = new File(data.filepath);
        new HttpClient().post()
                .url(ApiUrls.getBaseUrl() + "order/uploadImage/v1")
                .param("images", imageJson)
                .param("name", name)
                .param("type", type)
                .param("remark", remark)
                .param("path", path)
                .param("orderType", orderType)
                .param("extra", extra)
                .addFile("file", file.getName(), file)
                .tag(activity)
                .build()
                .enqueue(respond(activity, response));
    }

    /**
     * Asks order/payStatus/v1 for a payment's status using the outNo and orderNo pair.
     */
    public static void requestStatus(Context context, String outNo, String orderNo, DataResponse response) {
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "order/payStatus/v1")
                .param("outNo", outNo)
                .param("orderNo", orderNo)
                .tag(context)
                .build()
                .enqueue(respond(context, response));
    }

    /** Submits a lease order. */
    public static void submitOrder(Activity activity, String category, String orderName, String brand, String payType,
                                   String couponId, String receiveAddressId, String pledgeType, String time,
                                   String payPeriod, String pin, DataResponse response) {
        // Every argument goes out as a form field. receiveAddressId is sent under the name
        // addressId, the same name fetchOrder uses.
        new HttpClient().post()
                .url(ApiUrls.getBaseUrl() + "order/lease/submit/v1")
                .param("category", category)
                .param("orderName", orderName)
                .param("brand", brand)
                .param("payType", payType)
                .param("couponId", couponId)
                .param("addressId", receiveAddressId)
                .param("pledgeType", pledgeType)
                .param("time", time)
                .param("payPeriod", payPeriod)
                .param("pin", pin)
                .tag(activity)
                .build()
                .enqueue(respond(activity, response));
    }

    /**
     * Loads order/lease/info/v1 for the given address and pin, using the same addressId field name
     * as submitOrder.
     */
    public static void fetchOrder(Activity activity, String receiveAddressId, String pin, DataResponse response) {
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "order/lease/info/v1")
                .param("addressId", receiveAddressId)
                .param("pin", pin)
                .tag(activity)
                .build()
                .enqueue(respond(activity, response));
    }
}
