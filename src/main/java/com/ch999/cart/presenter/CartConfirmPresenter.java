/*
 * Drives the order-confirmation and order-detail screens: each request method sends one call
 * through OrderApi, CouponRequest or ServiceRequests and forwards the callback result to one of
 * two views. The view given to the constructor receives confirm-page results, while lottery,
 * pay-state, address, settings and recover-order results go to detailView, which setDetailView
 * must set before those methods run. Only order submission overrides validateReponse to interpret
 * the raw reply itself, saving its message in lastMessage for a later stock-refresh notice and
 * reporting malformed successes to Bugly through reportOrderFailure.
 */
package com.ch999.cart.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.ch999.cart.model.CartConfirmOrderEntity;
import com.ch999.cart.model.CommitOrderEntity;
import com.ch999.cart.model.CommitOrderRequestEntity;
import com.ch999.cart.model.GoodProductLimitReturnBean;
import com.ch999.cart.model.LotteryGiftBean;
import com.ch999.cart.model.LotteryResultBean;
import com.ch999.cart.model.OrderPayStateEntity;
import com.ch999.cart.model.StockStateTimeData;
import com.ch999.cart.model.SubStatusByNewSubId;
import com.ch999.jiujibase.data.AddressBean;
import com.ch999.jiujibase.data.BaseObserverData;
import com.ch999.jiujibase.model.CouponBean;
import com.ch999.jiujibase.request.CouponRequest;
import com.ch999.jiujibase.request.ServiceRequests;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.jiujibase.util.ObjectCallback;
import com.ch999.jiujibase.util.DialogHelper;
import com.scorpio.baselib.http.callback.ResponseParser;
import com.scorpio.baselib.http.callback.ResultCallback;
import com.scorpio.mylib.Routers.Router;
import com.scorpio.mylib.Tools.LogUtil;
import com.scorpio.mylib.Tools.StringUtil;
import com.scorpio.mylib.ottoBusProvider.BusEvent;
import com.scorpio.mylib.ottoBusProvider.BusProvider;
import com.tencent.bugly.crashreport.CrashReport;

import app.order.OrderApi;
import routes.RoutePaths;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 订单确认
 */

public class CartConfirmPresenter implements CartConfirmContract.Presenter {
    //最近一次提交订单返回的提示信息
    private String lastMessage = "";
    /**
     * Used to build every callback and, in commitOrder, to open the login or verification page;
     * those navigations are skipped when it is null.
     */
    private final Context context;
    /**
     * Set only by the constructor; receives every confirm-page result.
     */
    CartConfirmContract.CartConfirmView view;
    /**
     * Null until setDetailView runs; drawLottery, loadPayState, loadLotteryGift, loadOrderSetting,
     * saveAddress, loadAddress and createRecoverOrder all call it from their callbacks.
     */
    public CartConfirmContract.DetailView detailView;
    /**
     * Backs every request except loadOrderSetting, which uses requestService, and loadCoupons,
     * which uses couponRepository.
     */
    private final OrderApi orderRepository;
    private CouponRequest couponRepository;
    private ServiceRequests requestService;

    public CartConfirmPresenter(CartConfirmContract.CartConfirmView view, Context context) {
        this.context = context;
        this.view = view;
        this.orderRepository = new OrderApi(context);
        this.couponRepository = new CouponRequest();
        this.requestService = new ServiceRequests();
    }

    /**
     * Flattens the submitted order into a string map, serializes it with fastjson and posts it
     * together with the raw server reply to Bugly as a caught exception, so a bad submission is
     * recorded without crashing the app. Numeric and boolean fields become strings through
     * String.valueOf or string concatenation.
     */
    private void reportOrderFailure(CommitOrderEntity entity, String result) {
        Map<String, String> params = new HashMap<>();
        params.put("id", entity.id);
        params.put("distribution", entity.distribution);
        params.put("address", entity.address);
        params.put("store", entity.store);
        params.put("pay", String.valueOf(entity.pay));
        params.put("splitOrder", String.valueOf(entity.splitOrder));
        params.put("appointArriveTime", entity.appointArriveTime);
        params.put("appointToShopTime", entity.appointToShopTime);
        params.put("appointToShopPhone", entity.appointToShopPhone);
        params.put("appointToShopName", entity.appointToShopName);
        params.put("backup", entity.backup);
        params.put("coupon", entity.coupon);
        params.put("integral", entity.integral + "");
        params.put("integralUse", entity.integralUse + "");
        params.put("pririlixCorn", entity.pririlixCorn);
        params.put("balance", entity.balance);
        params.put("verify", entity.verify);
        params.put("stockPosition", entity.stockPosition);
        //支付密码不上报明文
        params.put("payPwd", TextUtils.isEmpty(entity.payPwd) ? entity.payPwd : "******");
        params.put("type", entity.type);
        params.put("ch999_id", entity.ch999_id);
        params.put("selectFastSend", entity.selectFastSend + "");
        params.put("selectExpedited", entity.selectExpedited + "");
        params.put("actualFee", entity.actualFee);
        params.put("selectRecover", String.valueOf(entity.selectRecover));
        CrashReport.postCatchedException(new Throwable("订单失败：" + JSON.toJSONString(params) + ", 结果：" + result));
    }

    @Override
    public void loadFlag() {
        // The reply payload is cast straight to boolean and passed to showRefreshFlag; errors are
        // ignored, so the view keeps whatever flag it showed before.
        orderRepository.checkHavePayPwd(new ActivityJsonCallback<Boolean>(context, new ResponseParser()) {
             @Override
             public void onError(Call call, Exception e, int id) {

             }

             @Override
             public void onSucc(Object data, String desc, String extraData, int id) {
                 boolean flag = (boolean) data;
                 view.showRefreshFlag(flag);
             }
         }
        );
    }

    /**
     * Submits the order; the raw reply is first checked by validateReponse below, which also
     * stores lastMessage for use in onSucc.
     */
    @Override
    public void commitOrder(final CommitOrderEntity commitOrderEntity) {
        view.showLoading();
        this.orderRepository.submitOrder(commitOrderEntity, new ResultCallback<String>(new ResponseParser()) {

            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int id) {
                // validateReponse returns the literal "1004" for a code-1004 reply after any
                // dialog is shown; that text is passed on with code 1004, and every other error
                // text with code 2001.
                if ("1004".equals(e.getLocalizedMessage()))
                    view.showCommitError(e.getLocalizedMessage(), 1004);
                else
                    view.showCommitError(e.getLocalizedMessage(), 2001);
            }

            @Override
            public void onSucc(@NonNull Object data, @Nullable String desc, @Nullable String extraData, int id) {
                // data is what validateReponse stored: the data field for replies with code, or
                // the whole response for stats or code-less replies.
                JSONObject obj = JSON.parseObject(data.toString());
                // When the server asks for a stock refresh, no order is parsed and the view gets
                // the message saved from this same reply.
                if (obj.containsKey("refreshStockFlag") && obj.getBooleanValue("refreshStockFlag")) {
                    view.showRefreshMessage(lastMessage);
                } else {
                    CommitOrderRequestEntity requestEntity = null;
                    try {
                        // A parse that yields no order or an empty order id is reported; a parse
                        // that throws is reported too, leaves requestEntity null, and that null
                        // still reaches showCommitResult.
                        requestEntity = GsonUtils.fromJson(data.toString(), CommitOrderRequestEntity.class);
                        if (requestEntity != null) {
                            if (requestEntity.getOrder() == null || StringUtil.isEmpty(requestEntity.getOrder().getId())) {
                                reportOrderFailure(commitOrderEntity, data.toString());
                            }
                        }
                    } catch (Exception e) {
                        reportOrderFailure(commitOrderEntity, data.toString());
                    }
                    view.showCommitResult(requestEntity);
                }
                //提交后发送 10058 事件
                BusEvent busProvider = new BusEvent();
                // The bus event is posted after both branches, including the stock-refresh one.
                busProvider.setAction(10058);
                BusProvider.getInstance().post(busProvider);
            }

            // Sorts the raw reply into three shapes: objects with code, objects with stats, and
            // any other JSON object. Accepted cases call setValidateData and fall through to the
            // final return; rejected cases return their own message early.
            @Nullable
            @Override
            public String validateReponse(@NonNull String response, int id) throws Exception {
                JSONObject jsonObject = JSON.parseObject(response);
                // When parsing yields no object, validation ends with a fixed message.
                if (jsonObject == null) {
                    return "Response is not json data!!";
                } else {
                    // The full reply is kept as extra data before any code check, whatever the
                    // outcome.
                    setExtraData(jsonObject.toJSONString());
                    if (jsonObject.containsKey("code")) {
                        int code = jsonObject.getIntValue("code");
                        String resutlt = jsonObject.getString("data");
                        String msg;
                        // userMsg wins; msg is used only when userMsg is empty or absent, and the
                        // chosen text goes into lastMessage even if the reply is then rejected.
                        if(TextUtils.isEmpty(jsonObject.getString("userMsg"))){
                            msg = jsonObject.getString("msg");
                        } else msg = jsonObject.getString("userMsg");
                        lastMessage = msg;
                        // Codes 0 and 2000 are accepted only with a non-empty data field; for
                        // example {"code":0,"data":""} passes none of the checks and returns msg
                        // from the final else.
                        if ((code == 0 && !TextUtils.isEmpty(resutlt)) || (code == 2000 && !TextUtils.isEmpty(resutlt))) {
                            setValidateData(resutlt);
                        } else if (code == 1000) {
                            // Code 1000 opens the login page and 1003 the safeVerify page; both
                            // still fail with their fixed message, and navigation happens only
                            // with a non-null context.
                            if (context != null)
                                new Router.Builder().build(RoutePaths.LOGIN).create(context).go();
                            return "鉴权失败，需要重新登录";
                        } else if (code == 1003) {
                            if (context != null)
                                new Router.Builder().build("safeVerify").create(context).go();
                            return "需要账号验证";
                        }else if (code == 1004){
                            // The dialog appears only when the reply has a dialog key; the literal
                            // returned next is the marker onError compares against.
                            if (context != null&&jsonObject.containsKey("dialog"))
                                DialogHelper.showResponseDialog(context,jsonObject.getString("dialog"));
                            return "1004";
                        }
                        else
                            return msg;
                    } else if (jsonObject.containsKey("stats")) {
                        // Replies using stats succeed only when stats is 1, and then the whole
                        // response, not a data field, becomes the validated data.
                        int code = jsonObject.getIntValue("stats");
                        String msg = jsonObject.getString("msg");
                        if (code == 1) {
                            setValidateData(response);
                        } else
                            return msg;
                    } else {
                        // A JSON object with neither key is accepted whole.
                        setValidateData(response);
                    }
                }
                // Reached only by the accepted paths above.
                return "error_msg_validate_onSuccess";
            }
        });
    }

    /**
     * Arguments go to confirmOrder in the order received, under names that differ from the
     * contract's. An error is shown twice, through showConfirmError and through showMessage.
     */
    @Override
    public void loadConfirmOrder(String addressId, String coupon, boolean useBalanceCanUse, String integralUse, String ids, String request) {
        orderRepository.confirmOrder(addressId, coupon, useBalanceCanUse, integralUse, ids, request, new ActivityJsonCallback<CartConfirmOrderEntity>(context, new ResponseParser()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                view.showConfirmError(e.getLocalizedMessage());
                view.showMessage(e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object data, String desc, String extraData, int id) {
                view.showConfirmOrder((CartConfirmOrderEntity) data);
            }

        });
    }

    /**
     * Results go to detailView; on success the message argument is the reply's extraData, on
     * failure the error text with a null result.
     */
    @Override
    public void drawLottery(String id, String products, String type) {
        orderRepository.lottery(context, id, products, type, new ActivityJsonCallback<LotteryResultBean>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                detailView.showLotteryResult(false, null, e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object data, String desc, String extraData, int id) {
                detailView.showLotteryResult(true, (LotteryResultBean) data, extraData);
            }
        });
    }

    /**
     * Failures are only logged, so the view hears only of a success.
     */
    @Override
    public void loadLimitProducts() {
        orderRepository.getGoodProductLimitReturn(new ActivityJsonCallback<GoodProductLimitReturnBean>(context, new ResponseParser()) {
            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int id) {
                LogUtil.log(e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object data, @Nullable String desc, @Nullable String extraData, int id) {
                view.showLimitProducts((GoodProductLimitReturnBean) data);
            }
        });
    }

    /**
     * The sixteen arguments go to confirmAsyncData in the order received, under names that differ
     * from the contract's.
     */
    @Override
    public void loadStockState(String products, String address, String stock, String coupon, String card, String integral, String request, String betweenPay, boolean betweenTimeEnd, boolean requestCode, int sendType, boolean payType, String betweenTimeStart, boolean red, String ye, int posion) {
        orderRepository.confirmAsyncData(products, address, stock, coupon, card, integral, request, betweenPay, betweenTimeEnd, requestCode, sendType, payType, betweenTimeStart, red, ye, posion, new ActivityJsonCallback<StockStateTimeData>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.showStockError(e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object data, String desc, String extraData, int id) {
                // desc is parsed as JSON to find a dialog; when the key is absent or holds the
                // literal {}, an empty message is passed instead.
                JSONObject jsonObject = JSON.parseObject(desc);
                if (jsonObject.containsKey("dialog") && !"{}".equals(jsonObject.getString("dialog"))) {
                    view.showStockState((StockStateTimeData) data, jsonObject.getString("dialog"));
                } else
                    view.showStockState((StockStateTimeData) data, "");
            }
        });
    }

    /**
     * Both outcomes go to detailView: the pay state on success, the error text through showMessage
     * on failure.
     */
    @Override
    public void loadPayState(String show, String subsite, String last, String property) {
        orderRepository.payCallback(show, subsite, last, property, new ActivityJsonCallback<OrderPayStateEntity>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                detailView.showMessage(e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object data, String desc, String extraData, int id) {
                detailView.showPayState((OrderPayStateEntity) data);
            }
        });
    }

    /**
     * On success the view receives the id passed in; on failure the same argument carries the
     * error message.
     */
    @Override
    public void removeOrder(final String id) {
        orderRepository.removeRecommend(context, id, new ActivityJsonCallback<String>(context, new ResponseParser()) {
            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int id) {
                view.showCancelResult(false, e.getLocalizedMessage());
            }

            // The request id is named requestId here so that id still refers to the order id
            // captured from the method.
            @Override
            public void onSucc(Object data, @Nullable String desc, @Nullable String extraData, int requestId) {
                view.showCancelResult(true, id);
            }
        });
    }

    /**
     * The success payload is cast to String and passed with true; a failure passes false with the
     * error text.
     */
    @Override
    public void checkCoupon(String coupon, String address, int payWay) {
        orderRepository.buyNow(context, coupon, address, payWay, new ActivityJsonCallback<String>(context, new ResponseParser()) {
            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int id) {
                view.showCouponResult(false, e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object data, @Nullable String desc, @Nullable String extraData, int id) {
                view.showCouponResult(true, (String) data);
            }
        });
    }

    /**
     * Both outcomes are only logged; the view is never told.
     */
    @Override
    public void submitFeedback(String id, int position) {
        orderRepository.remindStock(id, position, new ActivityJsonCallback<String>(context, new ResponseParser()) {
            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int id) {
                LogUtil.log(e.getLocalizedMessage());
            }

            @Override
            public void onSucc(@NonNull Object data, @Nullable String desc, @Nullable String extraData, int id) {
                LogUtil.log(desc);
            }
        });
    }

    /**
     * A failure passes false and null, without the error text.
     */
    @Override
    public void loadLotteryGift(String activityId) {
        orderRepository.payGiftLottery(context, activityId, new ActivityJsonCallback<LotteryGiftBean>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                detailView.showLotteryGift(false, null);
            }

            @Override
            public void onSucc(Object data, String desc, String extraData, int id) {
                detailView.showLotteryGift(true, (LotteryGiftBean) data);
            }
        });
    }

    /**
     * The context argument goes to the request while the callback is built with the presenter's
     * own context. On success detailView gets extraData rather than the parsed data, with isUpDate
     * always false.
     */
    public void loadOrderSetting(Context context, int type, int placePosition) {
        requestService.addToBasket(context, type, placePosition, new ActivityJsonCallback<String>(this.context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                detailView.showMessage(e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object data, String desc, String extraData, int id) {
                detailView.showSettings(extraData, false);
            }
        });
    }

    /**
     * On success the id given to onAddressSaved is the reply's extraData; a failure passes false
     * and null.
     */
    public void saveAddress(String orderSn, final String action, final int position, final AddressBean address) {
        orderRepository.confirmOrderAddress(orderSn, action, position, address, new ActivityJsonCallback<AddressBean>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                detailView.onAddressSaved(false, null);
            }

            @Override
            public void onSucc(Object data, String desc, String extraData, int id) {
                detailView.onAddressSaved(true, extraData);
            }
        });
    }

    /**
     * A failure is signalled only by passing null to showAddressDetail.
     */
    public void loadAddress(String orderId, String type) {
        orderRepository.getOrderAddressInfo(orderId, type, new ActivityJsonCallback<AddressBean>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                detailView.showAddressDetail(null);
            }

            @Override
            public void onSucc(Object data, String desc, String extraData, int id) {
                detailView.showAddressDetail((AddressBean) data);
            }
        });
    }

    /**
     * Uses ObjectCallback, which hands onSucc a typed SubStatusByNewSubId. A reply with a recover
     * order id yields a success holding its link, otherwise a failure with a fixed message; a
     * request error becomes a failure carrying the exception message, and isUpDate is passed
     * through unchanged in every case.
     */
    public void createRecoverOrder(String orderId, boolean isUpDate) {
        orderRepository.getSubStatusByNewSubId(orderId, new ObjectCallback<SubStatusByNewSubId>(context) {
            @Override
            public void onSucc(SubStatusByNewSubId data, @Nullable String desc, @Nullable String extraData, int id) {
                BaseObserverData<String> result = data.getHasRecoverSubId() ? BaseObserverData.obtainSuccData(data.getRecoverOrderInfoLink()) : BaseObserverData.obtainFailData("回收单创建失败");
                detailView.onRecoverOrderCreated(isUpDate, result);
            }

            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int id) {
                detailView.onRecoverOrderCreated(isUpDate, BaseObserverData.obtainFailData(e.getMessage()));
            }
        });
    }

    /**
     * The fourteen values are forwarded to queryCoupons in order; coupons are shown through the
     * main view, and errors are ignored, so nothing changes on failure.
     */
    public void loadCoupons(String couponId, String ids, String id, String products, String request, String code, String type, boolean balance, int position, int integral, String coupon, boolean b2, String channels, int pageSize) {
        couponRepository.queryCoupons(context, couponId, ids, id, products, request, code, type, balance, position, integral, coupon, b2, channels, pageSize, new ActivityJsonCallback<CouponBean>(context, new ResponseParser()) {
            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int id) {

            }

            @Override
            public void onSucc(@NonNull Object data, @Nullable String desc, @Nullable String extraData, int id) {
                view.showCoupon((CouponBean) data);
            }
        });
    }

    /**
     * Only logs the outcome, with distinct prefixes so success and error lines can be told apart.
     */
    public void cacheConfirmOrder(String ids, String products, String address, int type, String subsite, String request, String code, String product) {
        orderRepository.confirmOrderCache(ids, products, address, type, subsite, request, code, product, new ActivityJsonCallback<String>(context, new ResponseParser()) {
            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int id) {
                LogUtil.log("ConfirmOrderCacheError:" + e.getLocalizedMessage());
            }

            @Override
            public void onSucc(@NonNull Object data, @Nullable String desc, @Nullable String extraData, int id) {
                LogUtil.log("ConfirmOrderCacheSucc:" + desc);
            }
        });
    }

    /**
     * Must run before any method that reports to detailView.
     */
    public void setDetailView(CartConfirmContract.DetailView detailView) {
        this.detailView = detailView;
    }

    /**
     * Checks the pay password first; on success the view gets the original order entity and the
     * string the call returned, on failure showCacheError with the error text.
     */
    public void saveOrderPayment(final CommitOrderEntity commitOrderEntity, String payPwd) {
        orderRepository.validatePayPwd(payPwd, new ActivityJsonCallback<String>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.showCacheError(e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object data, String desc, String extraData, int id) {
                view.showOrderSaved(commitOrderEntity, (String) data);
            }
        });
    }

}
