/*
 * Loads order lists and forwards them to an OrderListView, plus an optional callback for
 * in-progress orders. Paged results reach showOrderList with a flag marking cached data and the
 * page that was requested. Only the two-argument constructor sets the in-progress callback, so
 * requestIngOrderList reports nothing on a presenter built with the one-argument constructor.
 */
package com.ch999.order.presenter;

import android.content.Context;
import android.os.SystemClock;

import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.jiujibase.util.ObjectCallback;
import com.ch999.order.model.bean.IngOrderInfoListResponse;
import com.ch999.order.model.bean.NewMyOrderData;
import com.ch999.order.model.request.OrderApi;
import com.scorpio.baselib.http.callback.ResponseParser;

import okhttp3.Call;

public class OrderListPresenter {

    public final static String SECOND_HAND = "secondhand";
    private orderlist.OrderListContract.OrderListView orderView;
    /**
     * Set only by the two-argument constructor; it stays null with the one-argument one.
     */
    private orderlist.OrderListContract.OrderListCallback listView;
    private OrderApi orderApi;

    public OrderListPresenter(orderlist.OrderListContract.OrderListView view) {
        this.orderView = view;
        orderApi = new OrderApi();
    }

    /**
     * A non-null cached copy is shown first with the cache flag true, and the network reply
     * follows with false. The final page is captured so both callbacks report the page that was
     * asked for.
     */
    public void requestEvaluateCenterList(Context context, int orderStatus, final int page, int pageSize) {
        orderApi.loadEvaluateCenterList(context, orderStatus, page, pageSize, new ActivityJsonCallback<NewMyOrderData>(context, new ResponseParser()) {
            @Override
            public void onCache(Object object, int code) {
                super.onCache(object, code);
                if (object != null) {
                    orderView.showOrderList(object, true, page);
                }
            }

            @Override
            public void onError(Call call, Exception e, int code) {
                orderView.onFail(e.getMessage());
            }

            @Override
            public void onSucc(Object object, String msg, String info, int code) {
                orderView.showOrderList(object, false, page);
            }
        });
    }

    /**
     * A null result, a missing list, an empty list and a request error all lead to showNoOrders,
     * giving the view one empty state.
     */
    public void requestIngOrderList(Context context, int orderType) {
        orderApi.loadIngOrderList(context, orderType, new ObjectCallback<IngOrderInfoListResponse>(context) {
            @Override
            public void onSucc(IngOrderInfoListResponse result, String msg, String info, int code) {
                if (listView != null) {
                    if (result == null || result.getIngOrderInfoList() == null || result.getIngOrderInfoList().isEmpty()) {
                        listView.showNoOrders();
                    } else {
                        listView.showIngOrders(result.getIngOrderInfoList());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int code) {
                if (listView != null) {
                    listView.showNoOrders();
                }
            }
        });
    }

    public void requestOrderList(Context context, String beginTime, String endTime, int orderStatus,
                  int orderType, String packVersion, int page, int pageSize, int source, NewMyOrderData.Extend extend) {
        orderApi.loadOrderList(context, beginTime, endTime, orderStatus, orderType, packVersion,
                page, pageSize, source, extend, new ActivityJsonCallback<NewMyOrderData>(context, new ResponseParser()) {
                    @Override
                    public void onError(Call call, Exception e, int code) {
                        orderView.onFail(e.getMessage());
                    }

                    // Every order in the reply is stamped with the same elapsedRealtime value.
                    // This clock counts milliseconds since boot, including sleep, and is
                    // unaffected by wall clock changes.
                    @Override
                    public void onSucc(Object object, String msg, String info, int code) {
                        NewMyOrderData data = (NewMyOrderData) object;
                        long now = SystemClock.elapsedRealtime();
                        if (com.blankj.utilcode.util.CollectionUtils.isNotEmpty(data.getOrderData())) {

                            for (NewMyOrderData.OrderDataBean o : data.getOrderData()) {
                                o.setLocalRequestedTime(now);
                            }
                        }
                        // If the server reports page 0 for a non-zero request, the requested page
                        // is written back. For example, a request for page 3 with currentPage 0
                        // becomes 3, while a request for page 0 is left as is.
                        if (data.getCurrentPage() == 0 && data.getCurrentPage() != page) {
                            data.setCurrentPage(page);
                        }
                        orderView.showOrderList(object, false, page);
                    }
                });
    }

    public OrderListPresenter(orderlist.OrderListContract.OrderListView orderListView, orderlist.OrderListContract.OrderListCallback callback) {
        this.orderView = orderListView;
        this.listView = callback;
        orderApi = new OrderApi();
    }
}
