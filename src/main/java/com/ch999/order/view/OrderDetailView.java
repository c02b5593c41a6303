/*
 * Callbacks the order detail screen implements so other code can push results to it: detail and
 * result payloads, success or error messages, a GPS location, invoice info, order dynamics or an
 * empty signal for them, and recommended products.
 */
package com.ch999.order.view;

import com.ch999.baseres.CreditPrivilegeView;
import com.ch999.jiujibase.model.RecommendProductBean;
import com.ch999.order.model.bean.InvoiceOrderInfoEntity;
import com.ch999.order.model.bean.OrderDynamicsEntity;
import com.scorpio.mylib.utils.GpsLocation;

public interface OrderDetailView extends CreditPrivilegeView {

    void showResultTip(boolean success, String message);

    void showDetailData(Object data);

    void showErrorMessage(String message);

    void showResultData(Object data);

    void showProgressInfo(GpsLocation location);

    void showInvoiceInfo(InvoiceOrderInfoEntity data);

    void showOrderDynamics(OrderDynamicsEntity dynamics);

    void onDynamicsEmpty();

    void showRecommendProducts(RecommendProductBean products);
}
