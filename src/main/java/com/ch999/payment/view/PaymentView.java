/*
 * PaymentActivity implements these callbacks; it sends coin-pay outcomes into the same result and
 * failure paths as other payments and shows error dialogs as toasts.
 */
package com.ch999.payment.view;

import com.ch999.payment.model.bean.PaymentDetailData;

/**
 * What the payment screen is told by PaymentPresenter.
 */
public interface PaymentView {
    void showPayResult(boolean success, String msg);

    void onSucc(Object data);

    void onFail(String msg);

    void onPayUrlReady(String payType, String payData);

    void onCoinPayFail(String msg);

    void onCoinPaySuccess(String msg);

    void onPaymentDetail(PaymentDetailData data, String dialog);

    void showToast(String msg);

    void showErrorDialog(String msg);

    void hideLoading();
}
