/*
 * Backs an order detail screen by issuing order, delivery, dynamics, invoice and recommendation
 * requests. Each result is pushed to an OrderDetailView through a view method specific to that
 * data. The Activity given to the constructor is the request context for most calls; only
 * loadOrderStatus and loadRecommendProducts take their own context. Location follows a chain:
 * checkLocationPermission asks PermissionHelper, and handlePermissionResult then either calls
 * requestLocation or reports no location. requestLocation ends in showProgressInfo with a location
 * or with null.
 */
package com.ch999.order.presenter;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ch999.jiujibase.RxTools.location.LocationCallback;
import com.ch999.jiujibase.RxTools.location.LocationManager2;
import com.ch999.jiujibase.helper.PermissionHelper;
import com.ch999.jiujibase.model.RecommendProductBean;
import com.ch999.jiujibase.request.ServiceRequests;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.jiujibase.util.ObjectCallback;
import com.ch999.order.model.bean.DeliveryDetailData;
import com.ch999.order.model.bean.InvoiceOrderInfoEntity;
import com.ch999.order.model.bean.NewOrderData;
import com.ch999.order.model.bean.OrderDynamicsEntity;
import com.ch999.order.model.request.OrderExtraApi;
import com.ch999.order.view.OrderDetailView;
import com.scorpio.baselib.http.callback.ResponseParser;
import com.scorpio.mylib.Tools.StringUtil;
import com.scorpio.mylib.utils.GpsLocation;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import okhttp3.Call;

public class OrderDetailPresenter{

    private OrderExtraApi invoiceApi;
    private ServiceRequests commonApi;
    private OrderDetailView detailView;
    /**
     * Kept for the presenter's lifetime. It serves as the request context, and it is checked for
     * destruction before cached delivery data is shown.
     */
    private Activity activity;

    public OrderDetailPresenter(Activity activity, OrderDetailView view) {
        this.activity = activity;
        this.detailView = view;
        invoiceApi = new OrderExtraApi();
        commonApi = new ServiceRequests();
    }

    public void loadOrderStatus(Context context, int orderId, int position) {
        commonApi.addToBasket(context, orderId, position, new ActivityJsonCallback<String>(context,new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int code) {
                detailView.onFail(e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object object, String msg, String info, int code) {
                detailView.onFail(info);
            }
        });
    }

    /**
     * Starts the location chain. The lambda adapts handlePermissionResult to the Kotlin callback
     * that PermissionHelper expects; the key and the flag are fixed values.
     */
    public void checkLocationPermission(Fragment fragment) {
        PermissionHelper.requestPermission(fragment, "order_state", true,
                (locationGranted, isGpsEnabled, state) -> handlePermissionResult(locationGranted, isGpsEnabled, state));
    }

    /**
     * A cached reply is shown only while the stored activity is not destroyed. The fresh reply is
     * shown without that check, so the view may receive showResultData twice.
     */
    public void loadDeliveryDetail(String orderId) {
        invoiceApi.getDeliveryDetail(activity, orderId, new ActivityJsonCallback<DeliveryDetailData>(activity,new ResponseParser()) {
            @Override
            public void onCache(Object object, int code) {
                super.onCache(object, code);
                if (!StringUtil.isActivityDestroyed(activity)) {
                    detailView.showResultData(object);
                }
            }

            @Override
            public void onError(Call call, Exception e, int code) {
                detailView.onFail(e.getMessage());
            }

            @Override
            public void onSucc(Object object, String msg, String info, int code) {
                detailView.showResultData(object);
            }
        });
    }

    /**
     * Calls sendExtendedInsurance and reports through showResultTip: true with the server info on
     * success, false with the exception message on failure.
     */
    public void queryOrderStatus(String orderId) {
        invoiceApi.sendExtendedInsurance(activity, orderId, new ActivityJsonCallback<String>(activity,new ResponseParser()) {
            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int code) {
                detailView.showResultTip(false, e.getMessage());
            }

            @Override
            public void onSucc(Object object, @Nullable String msg, @Nullable String info, int code) {
                detailView.showResultTip(true, info);
            }
        });
    }

    /**
     * All four identifiers are forwarded to processDynamics. ObjectCallback hands over an already
     * typed OrderDynamicsEntity.
     */
    public void loadOrderDynamics(String processSeparator, int orderType, String orderId, String outNo) {
        invoiceApi.processDynamics(activity, processSeparator, orderType, orderId, outNo, new ObjectCallback<OrderDynamicsEntity>(activity) {
            @Override
            public void onSucc(OrderDynamicsEntity result, @Nullable String msg, @Nullable String info, int code) {
                detailView.showOrderDynamics(result);
            }

            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int code) {
                detailView.onFail(e.getMessage());
            }
        });
    }

    /**
     * The parsed body is cast to NewOrderData before showDetailData; the cast relies on the
     * callback's type argument.
     */
    public void loadNewOrder(String orderId) {
        invoiceApi.getOrderDetail(activity, orderId, new ActivityJsonCallback<NewOrderData>(activity, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int code) {
                detailView.onFail(e.getMessage());
            }

            @Override
            public void onSucc(Object object, String msg, String info, int code) {
                NewOrderData data = (NewOrderData) object;
                detailView.showDetailData(data);
            }
        });
    }

    /**
     * Subscribes to a location from LocationManager2 for the stored activity. Both outcomes end in
     * showProgressInfo, with null standing for no location, so the view handles a single path.
     */
    public void requestLocation() {
        LocationManager2.getInstance().getLocation(activity, false).subscribe(new LocationCallback() {
            @Override
            public void onError(Throwable e) {
                detailView.showProgressInfo(null);
            }
            @Override
            public void onSuccess(GpsLocation location) {
                detailView.showProgressInfo(location);
            }

            @Override
            public void onNext(GpsLocation t) {
                super.onNext(t);
            }
        });
    }

    /**
     * Errors go to showErrorMessage rather than onFail, which keeps invoice failures apart from
     * the screen's other errors.
     */
    public void loadInvoiceOrder(String shouHuoID, int channelcode) {
        invoiceApi.getInvoiceOrderList(activity, shouHuoID, channelcode, new ActivityJsonCallback<InvoiceOrderInfoEntity>(activity, new ResponseParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int code) {
                detailView.showErrorMessage(e.getMessage());
            }

            @Override
            public void onSucc(@NotNull Object object, @org.jetbrains.annotations.Nullable String msg, @org.jetbrains.annotations.Nullable String info, int code) {
                InvoiceOrderInfoEntity data = (InvoiceOrderInfoEntity) object;
                detailView.showInvoiceInfo(data);
            }
        });
    }

    /**
     * A failure becomes showRecommendProducts(null), so the view must treat null as having no
     * recommendations.
     */
    public void loadRecommendProducts(Context context, int orderId) {
        commonApi.getRecommendProducts(context, orderId, new ObjectCallback<RecommendProductBean>(context) {

            @Override
            public void onSucc(RecommendProductBean result, @Nullable String msg, @Nullable String info, int code) {
                detailView.showRecommendProducts(result);
            }

            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int code) {
                detailView.showRecommendProducts(null);
            }
        });
    }

    /**
     * If permission is granted, requestLocation runs. If not, the view gets showProgressInfo(null)
     * unless the state is NOT_ENABLE_OK or NOT_GRANTED_OK, in which case nothing is reported.
     * isGpsEnabled is not read. It returns null because the Kotlin function type needs a Unit
     * result.
     */
    private Unit handlePermissionResult(Boolean locationGranted, Boolean isGpsEnabled, PermissionHelper.PermissionState state) {
        if (locationGranted) {
            requestLocation();
        } else if (state != PermissionHelper.PermissionState.NOT_ENABLE_OK && state != PermissionHelper.PermissionState.NOT_GRANTED_OK) {
            detailView.showProgressInfo(null);
        }
        return null;
    }



}
