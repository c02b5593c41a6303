/*
 * Turns the action string of an order button into requests and dialogs. handleButton switches on
 * that string and calls OrderActionApi or OrderExtraApi, sometimes after a dialog has gathered a
 * confirmation, a cancel reason or a coupon code. Every request answers through the inner
 * Callback, which clears the view's loading flag before passing the result on or showing the
 * error. Cancelling takes two steps that share state: checkCancel opens CancelOrderDialog, the
 * dialog's listener stores the chosen reason in cancelReason, and cancelOrder submits only once a
 * reason is stored. reset clears both fields.
 */
package com.ch999.order.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ch999.jiujibase.data.OrderRebuyData;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.order.model.bean.ButtonsBean;
import com.ch999.order.model.bean.CancelOrderCheckBean;
import com.ch999.order.model.bean.DeliveryDetailData;
import com.ch999.order.model.bean.NewOrderData;
import com.ch999.order.model.request.OrderActionApi;
import com.ch999.order.model.request.OrderExtraApi;
import com.ch999.order.view.CancelOrderDialog;
import com.scorpio.baselib.http.callback.ResponseParser;
import com.scorpio.mylib.Routers.Router;
import com.scorpio.mylib.utils.GpsLocation;

import kotlin.jvm.functions.Function0;
import okhttp3.Call;

/**
 * Runs the action buttons of an order (cancel with a reason, delete, confirm receipt, buy again,
 * use a coupon, after-sale guarantee, or the button's own link) and the logistics of its status
 * line, reporting to the screen through OrderActionView.
 */
public class OrderActionPresenter {

    /**
     * The screen side of the presenter: loading, toasts, closing the page and the outcome of a
     * status-changing action all go out through it.
     */
    public interface OrderActionView {
        void onActionStart();

        void onActionEnd();

        void setLoading(boolean isLoading);

        /**
         * From this presenter needRefresh is always true, and message is the success text of
         * confirm, cancel or coupon.
         */
        void onOrderStatusResult(boolean needRefresh, String message);

        void showToast(String message);

        void finishPage();

        void onLocated(GpsLocation location);

        void stopRefresh();
    }

    private final Activity activity;
    private final OrderActionView view;
    /**
     * Read only as an argument of deleteOrder.
     */
    private final String from;
    private final OrderActionApi actionApi = new OrderActionApi();
    /**
     * Kept so reset can dismiss the dialog; checkCancel replaces it each time a cancel is allowed.
     */
    private CancelOrderDialog cancelDialog;
    /**
     * The reason picked in the dialog; cancelOrder refuses to submit while this is null.
     */
    private NewOrderData.OrderCancerReasonsBean cancelReason;
    /**
     * Invoked by refresh after a delete when the host activity is not the one named by
     * hostClassName.
     */
    private Function0<?> refreshListener;

    public OrderActionPresenter(Activity activity, OrderActionView view, String from) {
        this.activity = activity;
        this.view = view;
        this.from = from;
    }

    public void setOnRefreshListener(Function0<?> listener) {
        this.refreshListener = listener;
    }

    /** Closes what an earlier action left open. */
    public void reset() {
        // Dismisses only when the dialog is showing. Dropping both references afterwards means the
        // next cancel starts with no reason chosen.
        if (cancelDialog != null && cancelDialog.isShowing()) {
            cancelDialog.dismiss();
        }
        cancelDialog = null;
        cancelReason = null;
    }

    public void showButtonTag(TextView tvTag, ButtonsBean button) {
        tvTag.setText(button.getTag());
        // An empty or null tag hides the view instead of leaving a blank gap; TextUtils.isEmpty
        // treats both the same.
        tvTag.setVisibility(TextUtils.isEmpty(button.getTag()) ? View.GONE : View.VISIBLE);
    }

    /** The status line: shows the order's logistics. */
    public void handleStatusAction(String status, String orderId) {
        view.setLoading(true);
        new OrderExtraApi().getDeliveryDetail(activity, orderId, new Callback<DeliveryDetailData>() {
            @Override
            void onResult(DeliveryDetailData data, String info) {
                // Carrier and number form the first line and each trace gets its own line after
                // it, e.g. "X 123\nshipped\nsigned". A null trace list leaves just the first line.
                StringBuilder text = new StringBuilder(data.getCompany() + " " + data.getNumber());
                if (data.getTraces() != null) {
                    for (String trace : data.getTraces()) {
                        text.append("\n").append(trace);
                    }
                }
                new AlertDialog.Builder(activity).setTitle("物流信息").setMessage(text).setPositiveButton("知道了", null).show();
            }
        });
    }

    public void handleButton(ButtonsBean.OrderExtraData extraData, ButtonsBean button, NewOrderData.UnionInfoBean unionInfo, String hostClassName) {
        String orderId = extraData.getOrderId();
        // A null action becomes "", because a Java switch on a null String throws. The empty value
        // falls to default, which opens the button's link if there is one.
        String action = button.getAction() == null ? "" : button.getAction();
        switch (action) {
            case "cancel":
                checkCancel(extraData, unionInfo);
                break;
            case "delete":
                // Asks for confirmation first; the delete request is sent only from the positive
                // button.
                new AlertDialog.Builder(activity).setMessage("确定删除该订单吗？")
                        .setPositiveButton("删除", (d, w) -> actionApi.deleteOrder(activity, orderId, from, "", new Callback<String>() {
                            @Override
                            void onResult(String data, String info) {
                                view.showToast("订单已删除");
                                // the detail of a deleted order is gone with it
                                if (activity.getClass().getName().equals(hostClassName)) {
                                    view.finishPage();
                                } else {
                                    // Any other host stays open and is asked to reload through
                                    // refreshListener.
                                    refresh();
                                }
                            }
                        }))
                        .setNegativeButton("取消", null).show();
                break;
            case "confirm":
                // Confirm receipt goes through the static confirmOrder with the order type, not
                // through the actionApi instance.
                view.setLoading(true);
                OrderActionApi.confirmOrder(activity, extraData.getOrderType(), orderId, new Callback<String>() {
                    @Override
                    void onResult(String data, String info) {
                        view.onOrderStatusResult(true, "已确认收货");
                    }
                });
                break;
            case "rebuy":
                view.setLoading(true);
                actionApi.rebuyOrder(activity, orderId, new Callback<OrderRebuyData>() {
                    @Override
                    void onResult(OrderRebuyData data, String info) {
                        // The server's answer carries the URL to open; the router opens it in this
                        // activity's context.
                        new Router.RouterBuilder().setUrl(data.getUrl()).setContext(activity).go();
                    }
                });
                break;
            case "use_coupon":
                useCoupon(orderId);
                break;
            case "guarantee":
                // Guarantee sets no loading state, but Callback still clears it. The link in the
                // answer is then opened.
                actionApi.checkGuarantee(activity, orderId, "", new Callback<ButtonsBean.ActionParamsBean>() {
                    @Override
                    void onResult(ButtonsBean.ActionParamsBean data, String info) {
                        new Router.RouterBuilder().setUrl(data.getLink()).setContext(activity).go();
                    }
                });
                break;
            default:
                // Any other action is treated as a plain link button; with no link the tap does
                // nothing.
                if (!TextUtils.isEmpty(button.getLink())) {
                    new Router.RouterBuilder().setUrl(button.getLink()).setContext(activity).go();
                }
                break;
        }
    }

    private void checkCancel(ButtonsBean.OrderExtraData extraData, NewOrderData.UnionInfoBean unionInfo) {
        view.setLoading(true);
        actionApi.checkCancelOrder(activity, extraData.getOrderId(), extraData.getOrderType(), new Callback<CancelOrderCheckBean>() {
            @Override
            void onResult(CancelOrderCheckBean data, String info) {
                // The server decides whether the order may be cancelled. When it may not, its
                // message is shown and no dialog opens.
                if (!data.isCanCancel()) {
                    view.showToast(data.getMessage());
                    return;
                }
                // a union order cancelled without its union pay goes alone
                cancelDialog = new CancelOrderDialog(activity, extraData.getOrderCancerReasons(),
                        extraData.isNotShowCancelJoinCart(), extraData.isHasUnionOrders() && unionInfo == null);
                // The listener splits the work. Selecting a reason only stores it, closing clears
                // it, and submitting passes the typed text and the add-to-cart choice to
                // cancelOrder.
                cancelDialog.setListener(new CancelOrderDialog.CancelOrderListener() {
                    @Override
                    public void onSubmit(String reason, boolean addCart) {
                        cancelOrder(extraData, reason, addCart);
                    }

                    @Override
                    public void onCancel() {
                        cancelReason = null;
                    }

                    @Override
                    public void onReasonSelected(NewOrderData.OrderCancerReasonsBean reason) {
                        cancelReason = reason;
                    }
                });
                cancelDialog.show();
            }
        });
    }

    private void cancelOrder(ButtonsBean.OrderExtraData extraData, String otherReason, boolean addCart) {
        // With no reason chosen through onReasonSelected, nothing is sent and only a toast
        // appears.
        if (cancelReason == null) {
            view.showToast("请选择取消原因");
            return;
        }
        view.setLoading(true);
        // Sends the stored reason's id and the typed text as separate values, with addCart from
        // the dialog.
        actionApi.cancelOrder(activity, extraData.getOrderId(), cancelReason.getId(), extraData.getOrderType(), otherReason, addCart, new Callback<String>() {
            @Override
            void onResult(String data, String info) {
                // reset dismisses the dialog and clears the reason before the view is told, so a
                // later cancel starts fresh.
                reset();
                view.onOrderStatusResult(true, "订单已取消");
            }
        });
    }

    /** Asks for a coupon code and uses it on the order. */
    public void useCoupon(String orderId) {
        // The positive button's lambda captures the EditText, so the code is read at tap time
        // rather than when the dialog opens.
        EditText input = new EditText(activity);
        input.setHint("请输入优惠码");
        new AlertDialog.Builder(activity).setTitle("使用优惠码").setView(input)
                .setPositiveButton("使用", (d, w) -> submitCode(orderId, input.getText().toString()))
                .setNegativeButton("取消", null).show();
    }

    /**
     * Can also be called directly with a known code. No check is made on the code here, so an
     * empty string is sent as is.
     */
    public void submitCode(String orderId, String code) {
        view.setLoading(true);
        actionApi.useOrderCoupon(activity, orderId, code, new Callback<String>() {
            @Override
            void onResult(String data, String info) {
                view.onOrderStatusResult(true, "优惠码已使用");
            }
        });
    }

    private void refresh() {
        // Does nothing when no listener was set through setOnRefreshListener.
        if (refreshListener != null) {
            refreshListener.invoke();
        }
    }

    /** Clears the loading state, then hands on the result or shows the error. */
    private abstract class Callback<T> extends ActivityJsonCallback<T> {
        /**
         * Being an inner class, it reaches the presenter's activity and view. Like
         * OrderApi2.respond, it builds its ActivityJsonCallback with a new ResponseParser.
         */
        Callback() {
            super(activity, new ResponseParser());
        }

        abstract void onResult(T data, String info);

        /**
         * Every failure ends with loading cleared and the exception's message shown; no action
         * handles errors in its own way.
         */
        @Override
        public void onError(Call call, Exception e, int code) {
            view.setLoading(false);
            view.showToast(e.getMessage());
        }

        /**
         * Loading is cleared before onResult, so a result that opens a dialog or routes away does
         * so with loading already off. The cast to T is not checked here.
         */
        @SuppressWarnings("unchecked")
        @Override
        public void onSucc(Object object, String msg, String info, int code) {
            view.setLoading(false);
            onResult((T) object, info);
        }
    }
}
