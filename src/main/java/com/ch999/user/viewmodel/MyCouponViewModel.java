/*
 * Loads and changes a user's coupons over the network and hands each outcome to the screen. Each
 * public method starts one request through CouponApi, CouponRequest, CouponListRequest or
 * ServiceRequests. Its callback wraps the result with BaseObserverData.obtainSuccData or
 * obtainFailData and sets it on a MutableLiveData field. observeLiveData, an override of
 * BaseViewModel, binds those fields to the view through its lifecycle, so the view must already be
 * a LifecycleOwner when it runs. Receiving and sharing also write the outcome into the ListBean
 * passed in, so the caller's list item changes before the view is told.
 */
package com.ch999.user.viewmodel;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.ch999.jiujibase.aacBase.BaseViewModel;
import com.ch999.jiujibase.data.BaseObserverData;
import com.ch999.jiujibase.data.ShareInfo;
import com.ch999.jiujibase.model.ExchangeMemberCoupon;
import com.ch999.jiujibase.request.CouponListRequest;
import com.ch999.jiujibase.request.CouponRequest;
import com.ch999.jiujibase.request.ServiceRequests;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.user.model.AddCouponResultBean;
import com.ch999.user.model.CouponTabBean;
import com.ch999.user.model.ExchangeCouponListBean;
import com.ch999.user.model.MemberExchangeCouponBean;
import com.ch999.user.model.MyCouponListBean;
import com.ch999.user.model.RecommendCouponBean;
import com.ch999.user.model.ServiceCouponBean;
import com.ch999.user.model.UnionCouponListBean;
import com.ch999.user.model.UnionPermissionData;
import com.ch999.user.request.CouponApi;
import com.scorpio.baselib.http.callback.ResponseParser;

import ab.CouponView;

import functions.Transformer;

import kotlin.Unit;

import okhttp3.Call;


/**
 * Coupon screen view model. Each request posts a success or failure wrapper to its own LiveData,
 * and each LiveData is forwarded to one CouponView callback. The exception is the
 * points-exchange result, which three request methods share.
 */
public class MyCouponViewModel extends BaseViewModel<CouponView> {
    /**
     * Serves the code exchange, both integral cancel calls and every load method. shareCoupon is
     * the only user of shareRequest, and exchangeMemberCoupon the only user of couponListRequest.
     */
    private CouponApi couponRequest = new CouponApi();
    private CouponRequest shareRequest = new CouponRequest();
    private CouponListRequest couponListRequest = new CouponListRequest();
    /**
     * Each field keeps only the latest wrapper. A second request of the same kind overwrites the
     * first, and an observer that attaches late receives just that latest value. Because
     * LiveData.setValue must run on the main thread, every callback below that sets one of these
     * fields must be delivered there.
     */
    private MutableLiveData<BaseObserverData<MyCouponListBean>> couponListLiveData = new MutableLiveData<>();
    private MutableLiveData<BaseObserverData<RecommendCouponBean>> recommendCouponLiveData = new MutableLiveData<>();
    /**
     * On success this carries the server's text string, not a coupon object.
     */
    private MutableLiveData<BaseObserverData<String>> receiveResultLiveData = new MutableLiveData<>();
    private MutableLiveData<BaseObserverData<ExchangeCouponListBean>> exchangeCouponListLiveData = new MutableLiveData<>();
    private MutableLiveData<BaseObserverData<ServiceCouponBean>> serviceCouponLiveData = new MutableLiveData<>();
    private MutableLiveData<BaseObserverData<AddCouponResultBean>> addCouponResultLiveData = new MutableLiveData<>();
    private MutableLiveData<BaseObserverData<UnionCouponListBean>> unionCouponListLiveData = new MutableLiveData<>();
    private MutableLiveData<BaseObserverData<UnionPermissionData>> unionPermissionLiveData = new MutableLiveData<>();
    /**
     * exchangeIntegralCoupon, redeemIntegralCoupon and onMemberExchangeResult all write here, so
     * the view cannot tell which request a value came from. Failures arrive either as a message
     * string or as an Exception, depending on the writer.
     */
    private MutableLiveData<BaseObserverData<String>> integralExchangeResultLiveData = new MutableLiveData<>();
    private MutableLiveData<BaseObserverData<MemberExchangeCouponBean>> memberExchangeCouponLiveData = new MutableLiveData<>();
    private MutableLiveData<BaseObserverData<ShareInfo>> shareInfoLiveData = new MutableLiveData<>();
    private MutableLiveData<BaseObserverData<CouponTabBean>> couponTabLiveData = new MutableLiveData<>();

    /**
     * view is cast to LifecycleOwner for every field, so a view that is not one throws
     * ClassCastException here. Each call registers a new set of twelve observers, so calling it
     * twice makes every result render twice.
     */
    @Override
    protected void observeLiveData() {
        couponListLiveData.observe((LifecycleOwner) view, observerData -> renderMyCouponList(observerData));
        recommendCouponLiveData.observe((LifecycleOwner) view, observerData -> renderRecommendCoupons(observerData));
        receiveResultLiveData.observe((LifecycleOwner) view, observerData -> renderReceiveResult(observerData));
        exchangeCouponListLiveData.observe((LifecycleOwner) view, observerData -> renderExchangeCoupons(observerData));
        serviceCouponLiveData.observe((LifecycleOwner) view, observerData -> renderServiceCoupons(observerData));
        addCouponResultLiveData.observe((LifecycleOwner) view, observerData -> renderAddCouponResult(observerData));
        unionCouponListLiveData.observe((LifecycleOwner) view, observerData -> renderUnionCouponList(observerData));
        unionPermissionLiveData.observe((LifecycleOwner) view, observerData -> renderUnionPermission(observerData));
        integralExchangeResultLiveData.observe((LifecycleOwner) view, observerData -> renderIntegralExchangeResult(observerData));
        memberExchangeCouponLiveData.observe((LifecycleOwner) view, observerData -> renderMemberExchangeCoupon(observerData));
        shareInfoLiveData.observe((LifecycleOwner) view, observerData -> renderShareInfo(observerData));
        couponTabLiveData.observe((LifecycleOwner) view, observerData -> renderCouponTabs(observerData));
    }

    /**
     * Success is judged only by whether exchangeMemberCoupon is non-null; the success flag is not
     * read. A success posts a fixed text, and a failure wraps msg in a new Exception. It returns
     * null for the Kotlin Unit return type of the callback it is adapted to.
     */
    private Unit onMemberExchangeResult(String msg, Boolean success, ExchangeMemberCoupon exchangeMemberCoupon) {
        if (exchangeMemberCoupon != null) {
            integralExchangeResultLiveData.setValue(BaseObserverData.obtainSuccData("兑换成功"));
        } else {
            integralExchangeResultLiveData.setValue(BaseObserverData.obtainFailData(new Exception(msg)));
        }
        return null;
    }

    /**
     * Each render method only casts view to CouponView and forwards the wrapper, so CouponView
     * chooses how success and failure are shown.
     */
    private void renderMyCouponList(BaseObserverData<MyCouponListBean> observerData) {
        ((CouponView) view).onMyCouponListResult(observerData);
    }

    private void renderRecommendCoupons(BaseObserverData<RecommendCouponBean> observerData) {
        ((CouponView) view).onRecommendCouponResult(observerData);
    }

    private void renderShareInfo(BaseObserverData<ShareInfo> observerData) {
        ((CouponView) view).onShareInfoResult(observerData);
    }

    private void renderCouponTabs(BaseObserverData<CouponTabBean> observerData) {
        ((CouponView) view).onCouponTabResult(observerData);
    }

    /**
     * String results from receiving a coupon go to onMessageResult, while integral exchange
     * strings go to onTextResult.
     */
    private void renderReceiveResult(BaseObserverData<String> observerData) {
        ((CouponView) view).onMessageResult(observerData);
    }

    private void renderExchangeCoupons(BaseObserverData<ExchangeCouponListBean> observerData) {
        ((CouponView) view).onExchangeCouponListResult(observerData);
    }

    private void renderServiceCoupons(BaseObserverData<ServiceCouponBean> observerData) {
        ((CouponView) view).onServiceCouponResult(observerData);
    }

    private void renderAddCouponResult(BaseObserverData<AddCouponResultBean> observerData) {
        ((CouponView) view).onAddCouponResult(observerData);
    }

    private void renderUnionCouponList(BaseObserverData<UnionCouponListBean> observerData) {
        ((CouponView) view).onUnionCouponListResult(observerData);
    }

    private void renderUnionPermission(BaseObserverData<UnionPermissionData> observerData) {
        ((CouponView) view).onUnionPermissionResult(observerData);
    }

    private void renderIntegralExchangeResult(BaseObserverData<String> observerData) {
        ((CouponView) view).onTextResult(observerData);
    }

    private void renderMemberExchangeCoupon(BaseObserverData<MemberExchangeCouponBean> observerData) {
        ((CouponView) view).onMemberExchangeCouponResult(observerData);
    }

    /**
     * Exchanges a typed coupon code. On success the code the user entered is stored on the result
     * bean with setMyCode, so the view gets it back with the response. Errors are passed on as the
     * Exception itself.
     */
    public void addCoupon(Context context, String code) {
        couponRequest.exchangeCouponByCode(context, code, new ActivityJsonCallback<AddCouponResultBean>(context, new ResponseParser()) {
            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int id) {
                addCouponResultLiveData.setValue(BaseObserverData.obtainFailData(e));
            }

            @Override
            public void onSucc(Object data, @Nullable String msg, @Nullable String errorStr, int id) {
                ((AddCouponResultBean) data).setMyCode(code);
                addCouponResultLiveData.setValue(BaseObserverData.obtainSuccData((AddCouponResultBean) data));
            }
        });
    }

    /**
     * Despite its name, this calls cancelExchangeCoupon. On success it posts errorStr, the third
     * callback argument, instead of data. On failure it posts only e.getMessage().
     */
    public void exchangeIntegralCoupon(Context context, MyCouponListBean.ListBean.IntegralCoupon coupon) {
        couponRequest.cancelExchangeCoupon(context, coupon, new ActivityJsonCallback<String>(context, new ResponseParser()) {
            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int id) {
                integralExchangeResultLiveData.setValue(BaseObserverData.obtainFailData(e.getMessage()));
            }

            @Override
            public void onSucc(Object data, @Nullable String msg, @Nullable String errorStr, int id) {
                integralExchangeResultLiveData.setValue(BaseObserverData.obtainSuccData(errorStr));
            }
        });
    }

    /**
     * Calls cancelMemberExchangeCoupon and, unlike exchangeIntegralCoupon, posts the response body
     * data cast to String on success. Both post to the same integral result field.
     */
    public void redeemIntegralCoupon(Context context, MyCouponListBean.ListBean.IntegralCoupon coupon) {
        couponRequest.cancelMemberExchangeCoupon(context, coupon, new ActivityJsonCallback<String>(context, new ResponseParser()) {
            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int id) {
                integralExchangeResultLiveData.setValue(BaseObserverData.obtainFailData(e.getMessage()));
            }

            @Override
            public void onSucc(Object data, @Nullable String msg, @Nullable String errorStr, int id) {
                integralExchangeResultLiveData.setValue(BaseObserverData.obtainSuccData((String) data));
            }
        });
    }

    /**
     * confId is concatenated with an empty string to form the request id, so a confId of 42 is
     * sent as "42". "couponList" is passed with it to the request. onLoading goes straight to
     * CouponListRequest, which decides when loading starts and stops. The outcome is sent to
     * onMemberExchangeResult instead of a JSON callback.
     */
    public void exchangeMemberCoupon(Context context, MyCouponListBean.ListBean coupon, Transformer<? super Boolean, Unit> onLoading) {
        couponListRequest.exchangeCoupon(context, coupon.getConfId() + "", "couponList", onLoading, (msg, success, exchangeMemberCoupon) -> onMemberExchangeResult(msg, success, exchangeMemberCoupon));
    }

    /**
     * Claims a coupon by its rule code, and creates a new ServiceRequests for each call.
     */
    public void receiveCoupon(Context context, MyCouponListBean.ListBean coupon) {
        new ServiceRequests().getCouponCode(context, coupon.getRuleCode(), new ActivityJsonCallback<String>(context, new ResponseParser()) {
            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int id) {
                receiveResultLiveData.setValue(BaseObserverData.obtainFailData(e));
            }

            @Override
            public void onSucc(Object data, @Nullable String msg, @Nullable String errorStr, int id) {
                // The coupon is marked as received before the result is posted, so a list the view
                // redraws in its callback already shows the new state. On error the flag is left
                // untouched.
                coupon.setUserReceive(true);
                receiveResultLiveData.setValue(BaseObserverData.obtainSuccData(errorStr));
            }
        });
    }

    /**
     * Requests share data for the coupon's code. Only a usable result is cached on the coupon.
     */
    public void shareCoupon(Context context, MyCouponListBean.ListBean coupon) {
        shareRequest.giveNumberCard(context, coupon.getCode(), new ActivityJsonCallback<ShareInfo>(context, new ResponseParser()) {
            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int id) {
                shareInfoLiveData.setValue(BaseObserverData.obtainFailData(e));
            }

            @Override
            public void onSucc(Object data, @Nullable String msg, @Nullable String errorStr, int id) {
                // A successful response whose ShareInfo reports no data is treated as a failure
                // with a fixed message. Then neither the coupon's cached share info nor a success
                // value is set.
                if (((ShareInfo) data).isDataNotEmpty()) {
                    coupon.setShareInfo((ShareInfo) data);
                    shareInfoLiveData.setValue(BaseObserverData.obtainSuccData((ShareInfo) data));
                } else {
                    shareInfoLiveData.setValue(BaseObserverData.obtainFailData("抱歉，分享数据获取失败"));
                }
            }
        });
    }

    /**
     * Fetches the counts that feed the coupon tabs, via getUserMaCount, and posts the parsed
     * CouponTabBean.
     */
    public void loadCouponTabs(Context context) {
        couponRequest.getUserMaCount(context, new ActivityJsonCallback<CouponTabBean>(context, new ResponseParser()) {
            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int id) {
                couponTabLiveData.setValue(BaseObserverData.obtainFailData(e));
            }

            @Override
            public void onSucc(Object data, @Nullable String msg, @Nullable String errorStr, int id) {
                couponTabLiveData.setValue(BaseObserverData.obtainSuccData((CouponTabBean) data));
            }
        });
    }

    /**
     * The load methods from here to the end share one pattern: no arguments beyond context, data
     * is cast to the expected bean on success, and the Exception is passed on unchanged on error.
     */
    public void loadExchangeCoupons(Context context) {
        couponRequest.getPrizeExchangeCodeList(context, new ActivityJsonCallback<ExchangeCouponListBean>(context, new ResponseParser()) {
            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int id) {
                exchangeCouponListLiveData.setValue(BaseObserverData.obtainFailData(e));
            }

            // errorCode and errorMsg sit in the same positions as msg and errorStr in the earlier
            // callbacks, and the load methods ignore them.
            @Override
            public void onSucc(Object data, @Nullable String errorCode, @Nullable String errorMsg, int id) {
                exchangeCouponListLiveData.setValue(BaseObserverData.obtainSuccData((ExchangeCouponListBean) data));
            }
        });
    }

    /**
     * Lists the coupons that can be exchanged as a member. The result has its own field, separate
     * from the integral exchange result.
     */
    public void loadMemberExchangeCoupons(Context context) {
        couponRequest.getMemberExchangeCouponList(context, new ActivityJsonCallback<MemberExchangeCouponBean>(context, new ResponseParser()) {
            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int id) {
                memberExchangeCouponLiveData.setValue(BaseObserverData.obtainFailData(e));
            }

            @Override
            public void onSucc(Object data, @Nullable String errorCode, @Nullable String errorMsg, int id) {
                memberExchangeCouponLiveData.setValue(BaseObserverData.obtainSuccData((MemberExchangeCouponBean) data));
            }
        });
    }

    /**
     * Posts the recommended coupons as a RecommendCouponBean for onRecommendCouponResult.
     */
    public void loadRecommendCoupons(Context context) {
        couponRequest.getRecommendCouponList(context, new ActivityJsonCallback<RecommendCouponBean>(context, new ResponseParser()) {
            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int id) {
                recommendCouponLiveData.setValue(BaseObserverData.obtainFailData(e));
            }

            @Override
            public void onSucc(Object data, @Nullable String errorCode, @Nullable String errorMsg, int id) {
                recommendCouponLiveData.setValue(BaseObserverData.obtainSuccData((RecommendCouponBean) data));
            }
        });
    }

    /**
     * Posts the service coupon list as a ServiceCouponBean.
     */
    public void loadServiceCoupons(Context context) {
        couponRequest.getServiceCouponList(context, new ActivityJsonCallback<ServiceCouponBean>(context, new ResponseParser()) {
            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int id) {
                serviceCouponLiveData.setValue(BaseObserverData.obtainFailData(e));
            }

            @Override
            public void onSucc(Object data, @Nullable String errorCode, @Nullable String errorMsg, int id) {
                serviceCouponLiveData.setValue(BaseObserverData.obtainSuccData((ServiceCouponBean) data));
            }
        });
    }

    /**
     * Loads the union coupon list. The union permission check is a separate request, so the two
     * results can arrive in either order.
     */
    public void loadUnionCoupons(Context context) {
        couponRequest.getUnionCouponList(context, new ActivityJsonCallback<UnionCouponListBean>(context, new ResponseParser()) {
            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int id) {
                unionCouponListLiveData.setValue(BaseObserverData.obtainFailData(e));
            }

            @Override
            public void onSucc(Object data, @Nullable String errorCode, @Nullable String errorMsg, int id) {
                unionCouponListLiveData.setValue(BaseObserverData.obtainSuccData((UnionCouponListBean) data));
            }
        });
    }

    /**
     * Asks the server whether the user may use union coupons, and posts the answer as
     * UnionPermissionData.
     */
    public void loadUnionPermission(Context context) {
        couponRequest.checkUnionCoupon(context, new ActivityJsonCallback<UnionPermissionData>(context, new ResponseParser()) {
            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int id) {
                unionPermissionLiveData.setValue(BaseObserverData.obtainFailData(e));
            }

            @Override
            public void onSucc(Object data, @Nullable String errorCode, @Nullable String errorMsg, int id) {
                unionPermissionLiveData.setValue(BaseObserverData.obtainSuccData((UnionPermissionData) data));
            }
        });
    }

    /**
     * Loads the user's own coupon list. Its ListBean items are the objects that receiveCoupon and
     * shareCoupon later change in place.
     */
    public void loadMyCoupons(Context context) {
        couponRequest.getMyCouponList(context, new ActivityJsonCallback<MyCouponListBean>(context, new ResponseParser()) {
            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int id) {
                couponListLiveData.setValue(BaseObserverData.obtainFailData(e));
            }

            @Override
            public void onSucc(Object data, @Nullable String errorCode, @Nullable String errorMsg, int id) {
                couponListLiveData.setValue(BaseObserverData.obtainSuccData((MyCouponListBean) data));
            }
        });
    }
}
