/*
 * Runs the checkout screen's logic: it asks PaymentApi for payment methods, pay URLs and coin or
 * balance payment, then reports each outcome to PaymentView. requestPayUrl picks how to launch
 * payment from the payment type code and channel. WeChat app data is parsed into a string map off
 * the main thread and then passed to the WeChat pay config. Alipay data goes to the Alipay config,
 * a browser, or the UnionPay plugin, and any other code is returned to the view. The activity
 * feeds the payment SDK builders and is finished in the Alipay completion override, while the
 * context tags requests and backs UnionPay and the browser intent.
 */
package com.ch999.payment.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import annotations.NotNull;
import annotations.Nullable2;

import appconfig.ApiUrls;
import config.AppKeys;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.jiujibase.util.ObjectCallback;
import com.ch999.payment.model.PaymentApi;
import com.ch999.payment.model.bean.PayShowInfoBean;
import com.ch999.payment.model.bean.PaymentDetailData;
import com.ch999.payment.view.PaymentView;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.scorpio.baselib.http.callback.ProgressCallback;
import com.scorpio.mylib.Tools.StringUtil;
import com.scorpio.mylib.http.iface.DataResponse;
import com.scorpio.mylib.ottoBusProvider.BusEvent;
import com.scorpio.mylib.ottoBusProvider.BusProvider;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import config.AgreementPreferences;

import io.github.mayubao.pay_library.c_2;
import io.github.mayubao.pay_library.e_2;
import io.github.mayubao.pay_library.g_2;

import java.util.HashMap;

import okhttp3.Call;

import toast.ToastUtil;

public class PaymentPresenter {

    /**
     * context tags every request and backs the UnionPay plugin and browser intent; activity is
     * given to the payment SDK builders and is finished after the Alipay override d runs.
     */
    Context context;
    PaymentView view;
    PaymentApi paymentModel;
    Activity activity;
    String pendingData;

    public PaymentPresenter(Activity activity, Context context, PaymentView view) {
        this.context = context;
        this.paymentModel = new PaymentApi();
        this.view = view;
        this.activity = activity;
    }

    /**
     * Only the exact code "0000" counts as success; any other code, null included, is reported as
     * failure, and msg is passed through unchanged.
     */
    private void onPayResult(String code, String msg) {
        view.showPayResult("0000".equals(code), msg);
    }

    /**
     * The tn is the pay data string returned by getPayUrl. The listener is set before the request
     * is sent, so this request's result is routed to onPayResult.
     */
    public void startUnionPay(String tn) {
        UnifyPayRequest msg = new UnifyPayRequest();
        msg.payChannel = "02";
        msg.payData = tn;
        UnifyPayPlugin payPlugin = UnifyPayPlugin.getInstance(context);
        payPlugin.setListener((s, s1) -> onPayResult(s, s1));
        payPlugin.sendPayRequest(msg);
    }

    /**
     * Forwards the help-pay data to view.onSucc, or the exception message to view.onFail.
     */
    public void loadPayShowInfo(String subToken) {
        paymentModel.queryHelpPay(context, subToken, new ObjectCallback<PayShowInfoBean>(context) {
            @Override
            public void onSucc(PayShowInfoBean payShowInfoBean, @Nullable String s, @Nullable String s1, int i) {
                view.onSucc(payShowInfoBean);
            }

            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int i) {
                view.onFail(e.getMessage());
            }
        });
    }

    /**
     * Runs inside Observable.create, so a parse exception thrown here reaches the observer's
     * onError rather than onNext, which turns it into callback.onFail.
     */
    private void emitParsedMap(String jsonResult, rx.Subscriber<? super HashMap<String, String>> emitter) {
        HashMap<String, String> map = parseJsonToMap(jsonResult);
        emitter.onNext(map);
        emitter.onCompleted();
    }

    /**
     * Each top-level value is stored via getString, so numbers and nested objects become text. For
     * example {"timestamp":123,"sign":"x"} gives timestamp "123", which is what lets
     * startWechatPay cast every value to String.
     */
    private HashMap<String, String> parseJsonToMap(String jsonResult) {
        HashMap<String, String> data = new HashMap<>();
        JSONObject jb = JSON.parseObject(jsonResult);
        for (String key : jb.keySet()) {
            data.put(key, jb.getString(key));
        }
        return data;
    }

    /**
     * Values are appended to the path without URL encoding. For example, subId "A1", orderType 5,
     * source 3, price "9.9", an empty payTypeCode and govOrderType 1 give
     * "tradePages/pay/index?sub_id=A1&payType=5&price=9.9&source=3&govOrderType=1".
     */
    public void launchWechatMiniProgram(Context context, String subId, int orderType, int source, String
            price, String payTypeCode, int govOrderType) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppKeys.WECHAT_APP_ID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";
        req.path = "tradePages/pay/index?sub_id=" + subId + "&payType=" + orderType + "&price=" + price;
        if (orderType == 5) {
            req.path += "&source=" + source;
        }
        if (!TextUtils.isEmpty(payTypeCode)){
            req.path +="&payTypeCode=" +payTypeCode;
        }
        req.path +="&govOrderType=" + govOrderType;
        // 2 = preview build, 0 = release build
        req.miniprogramType = ApiUrls.isTestEnv() ? 2 : 0;
        api.sendReq(req);
    }

    /**
     * With two subscribeOn calls, the one nearest the source (Schedulers.io()) decides where
     * parsing runs. Results are observed on the Android main thread, so both callback methods may
     * touch the UI. onCompleted stays empty because onNext already carries the whole map.
     */
    public void requestWechatPayParams(String payReq, DataResponse callback) {
        rx.Observable.<HashMap<String, String>>create(subscriber -> emitParsedMap(payReq, subscriber))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<HashMap<String, String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFail(e.toString());
                    }

                    @Override
                    public void onNext(HashMap<String, String> payMap) {
                        callback.onSucc(payMap);
                    }
                });
    }

    /**
     * payData must be the map built by parseJsonToMap; a missing key gives null for that field,
     * and the null is passed on as is.
     */
    private void startWechatPay(Object payData) {
        HashMap check = (HashMap<String, String>) payData;
        String partnerid = (String) check.get("partnerid");
        String prepayid = (String) check.get("prepayid");
        String noncestr = (String) check.get("noncestr");
        String timestamp = (String) check.get("timestamp");
        String sign = (String) check.get("sign");
        g_2 mWechatPayConfig = new g_2.a_2()
                .i(activity)
                .b(AppKeys.WECHAT_APP_ID)
                .e(partnerid)
                .f(prepayid)
                .c(noncestr)
                .h(timestamp)
                .g(sign)
                .a();
        e_2.a().d(mWechatPayConfig);
    }

    /**
     * payToken is not read here; the captured intent must be non-null, since override d calls
     * getStringExtra on it.
     */
    private void startAlipayPay(String data, String payToken, Intent intent) {
        c_2 mAliPayConfig = new c_2.d()
                .c(activity)
                .b(data)
                .a()
                .j(new c_2.e_2() {
                    @Override
                    public void a(String pendingFrom) {
                        // Overrides a and b show the same failure toast, while c reports an empty
                        // message to the view.
                        ToastUtil.show("支付失败");
                    }

                    @Override
                    public void b(String netError) {
                        ToastUtil.show("支付失败");
                    }

                    @Override
                    public void c(String msg) {
                        view.onFail("");
                    }

                    @Override
                    public void d(String orderToken) {
                        // Stores flag 1 first. The bus event 19075633 is posted only when the
                        // EntryPage extra is non-empty and payOrderDataJS is absent, and the
                        // activity is finished in every case.
                        AgreementPreferences.putInt("paybackflage", 1);
                        if (StringUtil.isNotEmpty(intent.getStringExtra("EntryPage"))) {
                            if (!intent.hasExtra("payOrderDataJS")) {
                                BusEvent busMessage = new BusEvent();
                                busMessage.setAction(19075633);
                                BusProvider.getInstance().post(busMessage);
                            }
                        }
                        activity.finish();
                    }
                });
        e_2.a().b(mAliPayConfig);
    }


    /**
     * 跳转到浏览器
     *
     * @param url 跳转地址
     */
    private void openUrlInBrowser(String url) {
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity. Any
        // failure, such as ActivityNotFoundException when no app handles the URL, is only printed
        // and never reaches the view.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(content_url);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Arguments pass to getPayUrl by position: orderType fills fenqiNum, channelId fills
     * channelConfigId, typeInteger fills orderType (so typeInteger 5 is what adds "source"), and
     * paymentTyp is the payTypeCode. subId also becomes startAlipayPay's payToken.
     */
    public void requestPayUrl(String price, int orderType, int channelId, int typeInteger, String
            paymentTyp, String subId, String channel, int source, int govCoupon, Intent intent) {
        paymentModel.getPayUrl(context, price, orderType, channelId, typeInteger, paymentTyp, subId, source, govCoupon, new ObjectCallback<String>(context) {
            @Override
            public void onSucc(String payData, @Nullable String s2, @Nullable String s3, int i2) {
                if ("WX_APP".equals(paymentTyp)) {
                    requestWechatPayParams(payData, new DataResponse() {
                        @Override
                        public void onSucc(Object payReq) {
                            startWechatPay(payReq);
                        }

                        @Override
                        public void onFail(String errorMsg) {
                            view.onFail(errorMsg);
                        }
                    });
                } else if ("ALI_APP".equals(paymentTyp)) {
                    // Channels are compared ignoring case; a null or unknown channel falls through
                    // to the Alipay config.
                    if ("SHOUXINYI".equalsIgnoreCase(channel)) {
                        openUrlInBrowser(payData);
                    } else if ("UNIONPAYOTHER".equalsIgnoreCase(channel)) {
                        startUnionPay(payData);
                    } else {
                        startAlipayPay(payData, subId, intent);
                    }
                } else {
                    // Any other payment type, null included, hands the raw pay data to the view
                    // unchanged.
                    view.onPayUrlReady(paymentTyp, payData);
                }
            }

            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int i) {
                view.onFail(e.getLocalizedMessage());
            }
        });
    }

    /**
     * On success the response object is ignored and only the callback's third string (url) goes to
     * view.onCoinPaySuccess.
     */
    public void payByCoinOrBalance(Context context, String subId, double coinAmount, double depositAmount, double fundAmount, String payPwd) {
        paymentModel.paymentByCoinOrBalance(context, subId, coinAmount, depositAmount, fundAmount, payPwd, new ActivityJsonCallback<String>(context, new ProgressCallback()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int i) {
                view.onCoinPayFail(e.getMessage());
            }

            @Override
            public void onSucc(@NotNull Object o, @Nullable2 String msg, @Nullable2 String url, int i) {
                view.onCoinPaySuccess(url);
            }
        });
    }

    /**
     * msg is parsed only for an optional "dialog" entry. A null msg, non-JSON text, or a msg
     * without that key all leave dialogTips null, because any exception is caught.
     */
    public void queryPaymentDetail(Context context, int type, String subId, double price, double coinAmount, double depositAmount, double fundAmount) {
        paymentModel.queryPaymentMethods(context, type, subId, price, coinAmount, depositAmount, fundAmount, new ActivityJsonCallback<PaymentDetailData>(context, new ProgressCallback()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                view.onFail(e.getMessage());
            }

            @Override
            public void onSucc(Object o, String msg, String url, int i) {
                String dialogTips = null;
                try {
                    JSONObject data = JSON.parseObject(msg);
                    if (data.containsKey("dialog")) {
                        dialogTips = data.getString("dialog");
                    }
                } catch (Exception e) {
                    // the dialog hint is optional
                }
                // o must be a PaymentDetailData, the type this callback is declared for.
                PaymentDetailData paymentDetailData = (PaymentDetailData) o;
                view.onPaymentDetail(paymentDetailData, dialogTips);
            }
        });
    }

    /**
     * Same success handling as queryPaymentDetail, but backed by the other-methods endpoint, which
     * takes no coin, deposit or fund amounts.
     */
    public void queryOtherPaymentDetail(Context context, int type, String subId, double price) {
        paymentModel.queryOtherPaymentMethods(context, type, subId, price, new ActivityJsonCallback<PaymentDetailData>(context, new ProgressCallback()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                view.onFail(e.getMessage());
            }

            @Override
            public void onSucc(Object o, String msg, String url, int i) {
                String dialogTips = null;
                try {
                    JSONObject data = JSON.parseObject(msg);
                    if (data.containsKey("dialog")) {
                        dialogTips = data.getString("dialog");
                    }
                } catch (Exception e) {
                    // the dialog hint is optional
                }
                PaymentDetailData paymentDetailData = (PaymentDetailData) o;
                view.onPaymentDetail(paymentDetailData, dialogTips);
            }
        });
    }

    /**
     * Sends payDesc through recordUserPayment with a progress callback.
     */
    public void recordPaymentDesc(Context context, String payDesc) {
        paymentModel.recordUserPayment(context, payDesc, new ActivityJsonCallback<String>(context, new ProgressCallback()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int i) {

            }

            @Override
            public void onSucc(@NotNull Object o, @Nullable2 String msg, @Nullable2 String url, int i) {
            }
        });
    }
}
