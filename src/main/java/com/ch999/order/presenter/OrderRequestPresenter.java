/*
 * Wraps static OrderApi2 requests, each of which reports through a DataResponse to one kind of
 * listener. Each of the five constructors fills exactly one listener field and leaves the other
 * four null. Each request method uses just one of those fields, so the presenter must be built
 * with the constructor that matches the methods it will call. For example, one built with a
 * ResultCallback supports only requestOrderStatus; submitOrder on it would find itemCallback null
 * when the reply arrives.
 */
package com.ch999.order.presenter;

import android.app.Activity;
import android.content.Context;

import com.ch999.baseres.CreditPrivilegeView;
import com.ch999.order.model.request.OrderApi2;
import com.ch999.order.presenter.adapter.ItemCallback;
import com.ch999.order.presenter.adapter.ResultHandler;
import com.ch999.util.ImageData;
import com.scorpio.mylib.http.iface.DataResponse;

public class OrderRequestPresenter {
    /**
     * Package-private listener fields. Each request method reads exactly one of them, set by the
     * matching constructor.
     */
    DataCallback dataCallback;
    ResultCallback resultCallback;
    ResultHandler resultHandler;
    ItemCallback itemCallback;

    /**
     * Listener for requestOrderStatus; showData receives the raw response object.
     */
    public interface ResultCallback {
        void showError(String message);
        void showData(Object data);
    }

    /**
     * Listener for uploadOrderImage; showResult receives the raw response object.
     */
    public interface DataCallback {
        void showError(String message);
        void showResult(Object data);
    }

    CreditPrivilegeView responseView;

    public OrderRequestPresenter(ResultCallback call) {
        this.resultCallback = call;
    }

    /**
     * Reports through resultCallback, so the presenter must come from the ResultCallback
     * constructor.
     */
    public void requestOrderStatus(Context context, String orderId, String type, String from) {
        OrderApi2.requestOrderStatus(context, orderId, type, from, new DataResponse() {
            @Override
            public void onFail(String message) {
                resultCallback.showError(message);
            }

            @Override
            public void onSucc(Object obj) {
                resultCallback.showData(obj);
            }
        });
    }

    public OrderRequestPresenter(DataCallback call) {
        this.dataCallback = call;
    }

    /**
     * The image JSON, the metadata strings and the ImageData go to OrderApi2 unchanged. The
     * outcome goes to dataCallback, set only by the DataCallback constructor.
     */
    public void uploadOrderImage(Activity activity, String imageJson, String name, String type, String remark, String path, String orderType, String extra, ImageData data) {
        OrderApi2.uploadOrderImage(activity, imageJson, name, type, remark, path, orderType, extra, data, new DataResponse() {
            @Override
            public void onFail(String message) {
                dataCallback.showError(message);
            }

            @Override
            public void onSucc(Object obj) {
                dataCallback.showResult(obj);
            }
        });
    }

    /**
     * Reports through resultHandler via isFail and isSucc, so it needs the ResultHandler
     * constructor.
     */
    public void requestStatus(Context context, String outNo, String orderNo) {
        OrderApi2.requestStatus(context, outNo, orderNo, new DataResponse() {
            @Override
            public void onFail(String msg) {
                resultHandler.isFail(msg);
            }

            @Override
            public void onSucc(Object obj) {
                resultHandler.isSucc(obj);
            }
        });
    }

    /**
     * Ten String fields are passed positionally, so their order must match OrderApi2.submitOrder.
     * The outcome goes to itemCallback via fail and onSucc.
     */
    public void submitOrder(Activity activity, String category, String orderName, String brand, String payType,
                            String couponId, String receiveAddressId, String pledgeType, String time,
                            String payPeriod, String pin) {
        OrderApi2.submitOrder(activity, category, orderName, brand, payType, couponId, receiveAddressId,
                pledgeType, time, payPeriod, pin, new DataResponse() {
                    @Override
                    public void onFail(String msg) {
                        itemCallback.fail(msg);
                    }

                    @Override
                    public void onSucc(Object obj) {
                        itemCallback.onSucc(obj);
                    }
                });
    }

    public OrderRequestPresenter(ResultHandler handler) {
        this.resultHandler = handler;
    }

    public OrderRequestPresenter(CreditPrivilegeView responseView) {
        this.responseView = responseView;
    }

    public OrderRequestPresenter(ItemCallback callback) {
        this.itemCallback = callback;
    }

    /**
     * Reports through responseView, set only by the CreditPrivilegeView constructor.
     */
    public void fetchOrder(Activity activity, String receiveAddressId, String pin) {
        OrderApi2.fetchOrder(activity, receiveAddressId, pin, new DataResponse() {
            @Override
            public void onFail(String msg) {
                responseView.onFail(msg);
            }

            @Override
            public void onSucc(Object result) {
                responseView.onSucc(result);
            }
        });
    }
}
