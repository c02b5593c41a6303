/*
 * Loads shop-related data — detail, a text from queryPhone, picture comments, visit history,
 * coupons and customer-service users — and hands each result to a ShopCallback or to a function
 * given by the caller. Most loaders take the caller's Context, while loadCoupon and
 * loadCustomerService build their callbacks with the current top activity from ActivityUtils.
 * loadHistory parses the raw response itself and sends nothing when no user is logged in. The
 * request field and customerServiceView are set only by the two-argument constructor, and
 * loadCustomerService depends on both.
 */
package com.ch999.topic.persenter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ch999.jiujibase.data.StoreCustomerService;
import com.ch999.jiujibase.request.ServiceRequests;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.jiujibase.util.AppConfigUtils;
import com.ch999.jiujibase.util.ObjectCallback;
import com.ch999.topic.model.ShopPicCommentsBean;
import com.ch999.topic.model.ShopdetailData;
import com.scorpio.baselib.http.callback.ResponseParser;

import functions.Transformer;
import kotlin.Unit;
import okhttp3.Call;
import shop.CustomerServiceView;
import shop.api.ShopApi;
import shop.api.ShopCallback;

public class ShopInfoPresenter {
    ShopApi model = new ShopApi();
    ServiceRequests request;
    ShopCallback view;
    /**
     * Null when the one-argument constructor is used; the customer-service callbacks check for
     * that before calling it.
     */
    private CustomerServiceView customerServiceView;

    public ShopInfoPresenter(ShopCallback shopCallback, CustomerServiceView customerView) {
        view = shopCallback;
        this.customerServiceView = customerView;
        // request is created only here, so loadCustomerService needs a presenter built with this
        // constructor.
        this.request = new ServiceRequests();
    }

    public ShopInfoPresenter(ShopCallback shopCallback) {
        view = shopCallback;
    }

    public void loadShopDetail(final Context context, int shopId, String storeCode, String distance) {
        model.getShopDetail(context, shopId, storeCode, distance, new ActivityJsonCallback<ShopdetailData>(context, new ResponseParser()) {
            @Override
            public void onSucc(Object obj, String simpleMsg, String msg, int id) {
                ShopdetailData shopData = (ShopdetailData) obj;
                view.onSucc(shopData);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                view.onFail(e.getMessage());
            }
        });
    }

    public void loadShopText(Context context, String storeCode) {
        model.queryPhone(context, storeCode, new ActivityJsonCallback<String>(context, new ResponseParser()) {
            @Override
            public void onSucc(Object obj, String simpleMsg, String msg, int id) {
                // The view receives simpleMsg, not the payload obj, as the shop text.
                view.onDataLoaded(simpleMsg);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                view.onFail(e.getMessage());
            }
        });
    }

    public void loadShopPics(Context context, String userid, int pageIndex) {
        model.getShopPicComments(context, userid, pageIndex, new ActivityJsonCallback<ShopPicCommentsBean>(context, new ResponseParser()) {
            @Override
            public void onSucc(Object obj, String simpleMsg, String msg, int id) {
                // The payload is forwarded uncast; its type comes from the ShopPicCommentsBean
                // generic argument of the callback.
                view.onSucc(obj);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                view.onFail(e.getMessage());
            }
        });
    }

    public void loadHistory(Context context, int num) {
        // Without a login no request is sent, and the view receives neither data nor an error.
        if (!AppConfigUtils.isLogin()) {
            return;
        }
        model.getAreaHistory(context, num, new ObjectCallback<Object>(context) {
            @Override
            public void onSucc(Object obj, @Nullable String simpleMsg, @Nullable String msg, int id) {
                try {
                    // History is read from simpleMsg rather than obj and is accepted only when
                    // code equals 0. The list is then taken from data.list, as in
                    // {"code":0,"data":{"list":[...]}}. A missing key or a non-zero code is
                    // ignored without calling the view. A parse error or any other exception in
                    // this chain is reported through showError.
                    JSONObject jsonObject = JSON.parseObject(simpleMsg);
                    if (jsonObject.containsKey("code") && jsonObject.getInteger("code") == 0) {
                        if (jsonObject.containsKey("data")) {
                            jsonObject = jsonObject.getJSONObject("data");
                            if (jsonObject.containsKey("list")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("list");
                                view.onHistoryLoaded(jsonArray.toJavaList(ShopdetailData.HistoryBean.class));
                            }
                        }
                    }
                } catch (Exception e) {
                    view.showError(e.getMessage());
                }
            }

            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int id) {
                view.showError(e.getMessage());
            }
        });
    }

    public void loadCoupon(String userid, Transformer<ShopdetailData.CouponListBean, Unit> function1Callback) {
        // No caller context is taken; the callback is built with ActivityUtils.getTopActivity(). function1Callback runs
        // only on success.
        model.getShopCoupon(userid, new ObjectCallback<ShopdetailData.CouponListBean>(com.blankj.utilcode.util.ActivityUtils.getTopActivity()) {
            @Override
            public void onSucc(ShopdetailData.CouponListBean listBean, @Nullable String simpleMsg, @Nullable String msg, int id) {
                function1Callback.invoke(listBean);
            }

            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int id) {
            }
        });
    }

    public void loadCustomerService(String userid) {
        // Results go only to customerServiceView, so when it is null both success and failure are
        // ignored.
        request.listSpecialUsers(userid, new ObjectCallback<StoreCustomerService>(com.blankj.utilcode.util.ActivityUtils.getTopActivity()) {
            @Override
            public void onSucc(StoreCustomerService storeCustomerService, @Nullable String simpleMsg, @Nullable String msg, int id) {
                if (customerServiceView != null) {
                    customerServiceView.onCustomerServiceLoaded(storeCustomerService
                    );
                }
            }

            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int id) {
                if (customerServiceView != null) {
                    customerServiceView.onCustomerServiceFail(e.getMessage());
                }
            }
        });
    }
}
