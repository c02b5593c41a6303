/*
 * Gives the PaymentView callbacks listed here empty default bodies, so an implementer overrides
 * only those it needs and the rest do nothing.
 */
package com.ch999.payment.view

import com.ch999.payment.model.bean.PaymentDetailData

interface PaymentCallback : PaymentView {

    override fun onFail(msg: String?) {}

    override fun onPaymentDetail(data: PaymentDetailData?, dialogStr: String?) {}

    override fun showToast(msg: String?) {}

    override fun showErrorDialog(msg: String?) {}

    override fun showPayResult(isSuc: Boolean, msg: String?) {}

    override fun hideLoading() {}

    override fun onSucc(any: Any?) {}
}
