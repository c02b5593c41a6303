/*
 * Lets the user move an order to another saved address in three chained steps: fetch the order's
 * current delivery info, fetch the address list, then show a dialog whose pick is posted back.
 * Each request starts only from the previous one's success callback, so the dialog appears only
 * when both loads succeed. Any error callback shows the exception message as a toast. The order id
 * is fixed at construction, while the order type is read through the supplied function each time a
 * request is built.
 */
package com.ch999.order.helper;

import android.app.AlertDialog;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.ch999.commonUI.ToastUtil;
import com.ch999.jiujibase.data.AddressBean;
import com.ch999.jiujibase.request.ServiceRequests;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.jiujibase.util.ObjectCallback;
import com.ch999.order.model.bean.ChangeOrderDistributionEntity;
import com.ch999.order.model.bean.OrderDistributionChangeResultBean;
import com.ch999.order.model.request.OrderExtraApi;
import com.scorpio.baselib.http.callback.ResponseParser;

import java.util.List;

import kotlin.jvm.functions.Function0;
import okhttp3.Call;

/**
 * Changes where an order is delivered: shows the order's address now and the user's addresses,
 * and sends the picked one.
 */
public class OrderDistributionChangeHelper {
    private final Fragment fragment;
    private final String orderId;
    /**
     * A function rather than a value, so type() gets the order type at the moment a request is
     * built, not when the helper was created.
     */
    private final Function0<String> orderType;
    private final OrderExtraApi api = new OrderExtraApi();

    public OrderDistributionChangeHelper(Fragment fragment, String orderId, Function0<String> orderType) {
        this.fragment = fragment;
        this.orderId = orderId;
        this.orderType = orderType;
    }

    /**
     * Turns the supplied order type into the number the requests send. For example "3" gives 3,
     * while null, empty or non-numeric text gives 0, because parseInt throws NumberFormatException
     * for each of them.
     */
    private int type() {
        try {
            return Integer.parseInt(orderType.invoke());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void showDistributionChange() {
        // requireContext throws if the fragment is not attached. The context taken here is reused
        // by every nested callback and by the dialog.
        Context context = fragment.requireContext();
        api.getChangeOrderAddressInfo(orderId, type(), new ObjectCallback<ChangeOrderDistributionEntity>(context) {
            @Override
            public void onSucc(ChangeOrderDistributionEntity info, String msg, String extraMsg, int code) {
                new ServiceRequests().getAddressList(context, new ActivityJsonCallback<List<AddressBean>>(context, new ResponseParser()) {
                    @Override
                    public void onError(Call call, Exception e, int code) {
                        ToastUtil.show(context, e.getMessage());
                    }

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onSucc(Object object, String msg, String extraMsg, int code) {
                        showAddresses(context, info, (List<AddressBean>) object);
                    }
                });
            }

            @Override
            public void onError(Call call, Exception e, int code) {
                ToastUtil.show(context, e.getMessage());
            }
        });
    }

    private void showAddresses(Context context, ChangeOrderDistributionEntity info, List<AddressBean> addresses) {
        // items is filled index for index from addresses, so the which index reported by the
        // dialog selects the matching AddressBean. An empty list gives a dialog with only the
        // cancel button.
        String[] items = new String[addresses.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = addresses.get(i).getAddress();
        }
        new AlertDialog.Builder(context).setTitle("当前：" + info.getAddress())
                .setItems(items, (d, which) -> change(context, addresses.get(which)))
                .setNegativeButton("取消", null).show();
    }

    private void change(Context context, AddressBean address) {
        JSONObject body = new JSONObject();
        body.put("orderId", orderId);
        body.put("type", type());
        body.put("addressId", address.getId());
        api.changeOrderAddress(body, new ObjectCallback<OrderDistributionChangeResultBean>(context) {
            @Override
            public void onSucc(OrderDistributionChangeResultBean result, String msg, String extraMsg, int code) {
                ToastUtil.show(context, result.getMessage());
            }

            @Override
            public void onError(Call call, Exception e, int code) {
                ToastUtil.show(context, e.getMessage());
            }
        });
    }
}
