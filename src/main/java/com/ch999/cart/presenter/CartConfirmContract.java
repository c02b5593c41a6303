/*
 * Declares the contract between the order-confirmation presenter and its screens: a Presenter
 * interface whose methods start requests, and view interfaces whose callbacks receive the results.
 * MessageView holds the single showMessage callback that DetailView, CartConfirmView and
 * CouponListView all inherit, so a presenter can report an error through any of them.
 */
package com.ch999.cart.presenter;

import com.ch999.cart.model.CartConfirmOrderEntity;
import com.ch999.cart.model.CommitOrderEntity;
import com.ch999.cart.model.CommitOrderRequestEntity;
import com.ch999.cart.model.GoodProductLimitReturnBean;
import com.ch999.cart.model.LotteryGiftBean;
import com.ch999.cart.model.LotteryResultBean;
import com.ch999.cart.model.OrderPayStateEntity;
import com.ch999.cart.model.StockStateTimeData;
import com.ch999.jiujibase.data.AddressBean;
import com.ch999.jiujibase.data.BaseObserverData;
import com.ch999.jiujibase.model.CouponBean;

import java.util.ArrayList;

public class CartConfirmContract {
    /**
     * Implemented by CartConfirmPresenter; each method starts one request whose result arrives
     * later through a view callback rather than a return value.
     */
    public interface Presenter {
        void loadFlag();
        void commitOrder(CommitOrderEntity entity);

        /**
         * The implementation gives these parameters different names, so arguments are matched by
         * position only.
         */
        void loadConfirmOrder(String address,String coupon,boolean haveHT,String redEnvelopes,String integral, String id);

        void drawLottery(String id, String activity, String requestId);

        void loadLimitProducts();

        /**
         * Sixteen values forwarded by position under names the implementation changes; any reorder
         * here must be mirrored by callers and by the implementation.
         */
        void loadStockState(String products,String subsite,String address,String coupon,String changePrice,String integral,String last,String show,boolean store,boolean ids,int sendType,boolean subsiteInfo,String freight,boolean invoice,String cash,int companySubsite);

        void loadPayState(String id, String address, String subsite, String result);

        void removeOrder(String id);

        void checkCoupon(String request,String ids,int changePrice);

        void submitFeedback(String flag,int show);

        void loadLotteryGift(String orderId);
    }

    /**
     * Receives detail-page results such as lottery draws, pay state, addresses, settings and
     * recover-order creation.
     */
    public interface DetailView extends MessageView{
        void showLotteryResult(boolean succ, LotteryResultBean result, String message);

        void showSettings(Object data,boolean isUpDate);

        void onAddressSaved(boolean b, String id);

        void showAddressDetail(AddressBean data);

        void showLotteryGift(boolean succ, LotteryGiftBean result);

        void showPayState(OrderPayStateEntity entity);

        /**
         * The result carries the recover-order link on success or a failure message.
         */
        void onRecoverOrderCreated(boolean isUpDate,BaseObserverData<String> result);
    }

    public interface MessageView {
        void showMessage(String message);
    }
    public interface CartConfirmView extends MessageView{
        void hideLoading();

        void showLoading();

        void showCoupon(CouponBean data);

        void setRefreshing(boolean hideWhenLoaded);

        void showConfirmError(String msg);

        void showConfirmOrder(CartConfirmOrderEntity data);

        /**
         * The string is the order id on success but the error text on failure, so check the
         * boolean first.
         */
        void showCancelResult(boolean b,String id);

        void showRefreshFlag(boolean have);

        void showStockState(StockStateTimeData data, String message);

        void showCommitResult(CommitOrderRequestEntity data);

        void showCouponResult(boolean succ, String message);

        /**
         * The code is 1004 when the server reply carried code 1004 and 2001 for every other error.
         */
        void showCommitError(String localizedMessage,int code);

        void showStockError(String s);

        void showOrderSaved(CommitOrderEntity entity,String orderId);

        void showRefreshMessage(String message);

        void showLimitProducts(GoodProductLimitReturnBean data);

        void showCacheError(String message);
    }

    public interface CouponListView extends MessageView{
        void showLoading();

        void showCouponList(ArrayList<CouponBean.ListBean> data);
    }
}
