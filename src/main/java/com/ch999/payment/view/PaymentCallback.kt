package com.ch999.payment.view

import com.ch999.payment.model.bean.PaymentDetailData

/**
 * Empty defaults let implementers override only the PaymentView callbacks they need.
 */
interface PaymentCallback : PaymentView {

    override fun onFailure(any: Any?) {}

    override fun showPaymentDetail(data: PaymentDetailData?, dialogStr: String?) {}

    override fun showToast(msg: String?) {}

    override fun showErrorDialog(msg: String?) {}

    override fun onPayResult(isSuc: Boolean, msg: String?) {}

    override fun hideLoading() {}

    override fun onSuccess(any: Any?) {}
}
