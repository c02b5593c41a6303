/*
 * Loads order lists and order-center data: the general and repair order lists, ongoing orders, the
 * evaluation center, the entrance menu and the member order list, plus a check for whether
 * dynamics are open. loadOrderList assembles its query from its arguments and the stored user id,
 * then picks one of two endpoints by the business value and adds extra paging offsets for repair
 * orders. The other loaders send at most a few fixed parameters, tag the request with the caller's
 * context and enqueue it. checkDynamicsOpen takes no context. It shows a loading dialog on the top
 * activity and reduces both success and failure to one Boolean for its Transformer.
 */
package com.ch999.order.model.request;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ch999.View.LoadingDialog;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.jiujibase.util.ObjectCallback;
import com.ch999.order.model.bean.IngOrderInfoListResponse;
import com.ch999.order.model.bean.MyOrderListEntity;
import com.ch999.order.model.bean.NewMyOrderData;
import com.ch999.order.model.bean.OrderMoreMenuBean;
import com.monkeylu.fastandroid.safe.SafeDialogUtil;
import com.scorpio.baselib.http.HttpClient;

import functions.Transformer;
import config.ApiUrls;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class OrderApi {

    /**
     * Builds every query value as a String in one map and sends it as a GET. bussiness selects the
     * endpoint, linkFlag -1 means no link filter, and extend carries the repair paging offsets
     * used from the second page on.
     */
    public void loadOrderList(Context context, String bussiness, String name, int status, int linkFlag, String imei, int pageNo, int pageSize, int otherMark, NewMyOrderData.Extend extend, ActivityJsonCallback<NewMyOrderData> callback) {
        Map<String, String> map = new HashMap<>();
        // The user id is read from BaseInfo on every call, so the list always follows the
        // currently stored user.
        map.put("userid", BaseInfo.getInstance(context).getInfo().getUserId());
        // Int arguments become strings by concatenation; for example, pageNo 2 becomes "2".
        map.put("pageNo", pageNo + "");
        map.put("pageSize", pageSize + "");
        map.put("business", bussiness);
        map.put("tabs", status + "");
        // otherMark is sent under the key queryHistoryOrder.
        map.put("queryHistoryOrder", otherMark + "");
        // -1 marks "no filter"; any other value is sent, so linkFlag 0 still adds orderLinkFlag=0.
        if (linkFlag != -1) {
            map.put("orderLinkFlag", linkFlag + "");
        }
        // A non-empty name is sent as the orderId search term; TextUtils.isEmpty treats both null
        // and "" as empty, so neither is sent.
        if (!TextUtils.isEmpty(name)) {
            map.put("orderId", name);
        }
        if (!TextUtils.isEmpty(imei)) {
            map.put("imei", imei);
        }
        String url;
        // Calling equals on the literal keeps a null bussiness from throwing; null and every value
        // other than "repair" fall through to order/list/v3.
        if ("repair".equals(bussiness)) {
            url = "order/list/repair/v1";
            //维修类订单分页相关参数
            if (pageNo > 1 && extend != null) {
                // These offsets are sent only when pageNo is above 1 and extend is non-null. Page
                // 1, or a missing extend, sends none of the five keys.
                map.put("afterPageType", extend.getAfterPageType() + "");
                map.put("smallPageType", extend.getSmallPageType() + "");
                map.put("afterStartOffset", extend.getAfterStartOffset() + "");
                map.put("afterHisStartOffset", extend.getAfterHisStartOffset() + "");
                map.put("smallStartOffset", extend.getSmallStartOffset() + "");
            }
        } else {
            url = "order/list/v3";
        }
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + url)
                .params(map)
                .tag(context)
                .build()
                .enqueue(callback);
    }

    /**
     * cId is sent as the int query parameter "tabs"; the reply is parsed into
     * IngOrderInfoListResponse.
     */
    public void loadIngOrderList(Context context, int cId, ObjectCallback<IngOrderInfoListResponse> callback) {
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "order/listIngOrder/v1")
                .paramInt("tabs", cId)
                .tag(context)
                .build()
                .enqueue(callback);
    }

    /**
     * GET to the evaluation center, with type sent as "tabs"; each of the three ints goes through
     * paramInt.
     */
    public void loadEvaluateCenterList(Context context, int type, int tab, int pageIndex, ActivityJsonCallback<NewMyOrderData> callback) {
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "order/evaluate_center/v2")
                .paramInt("tabs", type)
                .paramInt("pageNo", tab)
                .paramInt("pageSize", pageIndex)
                .tag(context)
                .build()
                .enqueue(callback);
    }

    /**
     * Sends no parameters other than the tag; the callback receives the parsed list of menu
     * entries.
     */
    public void loadOrderEntranceInfo(Context context, ObjectCallback<List<OrderMoreMenuBean>> bean) {
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "order/getOrderEntranceInfo/v1")
                .tag(context)
                .build()
                .enqueue(bean);
    }

    /**
     * Sends only the stored user id, read from BaseInfo the same way as in loadOrderList.
     */
    public void loadMemberOrderList(Context context, ActivityJsonCallback<MyOrderListEntity> callback) {
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "member/getOrderList/v3")
                .param("userid", BaseInfo.getInstance(context).getInfo().getUserId())
                .tag(context)
                .build()
                .enqueue(callback);
    }


    /**
     * Shows a LoadingDialog on the current top activity, requests the open flag, and reports the
     * result through callback.invoke. On success the server's Boolean is passed through; on any
     * error false is passed. The dialog is dismissed after the callback in both paths.
     */
    public void checkDynamicsOpen(Transformer<Boolean, Void> callback) {
        LoadingDialog loadingDialog = new LoadingDialog(com.blankj.utilcode.util.ActivityUtils.getTopActivity());
        // The dialog is shown before the request is enqueued, so it covers the whole wait.
        SafeDialogUtil.instance.show(loadingDialog);
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "dynamics/open/v1")
                .tag(com.blankj.utilcode.util.ActivityUtils.getTopActivity())
                .build()
                .enqueue(new ObjectCallback<Boolean>(com.blankj.utilcode.util.ActivityUtils.getTopActivity()) {
                    @Override
                    public void onSucc(Boolean aBoolean, @Nullable String msg, @Nullable String code, int respCode) {
                        // The callback runs before the dialog is dismissed, so code in it still
                        // sees the dialog on screen.
                        callback.invoke(aBoolean);
                        SafeDialogUtil.instance.dismiss(loadingDialog);
                    }

                    @Override
                    public void onError(@NonNull Call call, @NonNull Exception e, int respCode) {
                        // A failed request reports false, the same value as a closed feature, so
                        // callers cannot tell the two apart.
                        callback.invoke(false);
                        SafeDialogUtil.instance.dismiss(loadingDialog);
                    }
                });
    }
}
