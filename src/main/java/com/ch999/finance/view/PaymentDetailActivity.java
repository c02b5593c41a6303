/*
 * Shows one consumption order's instalment summary. The orderId extra presets the input line,
 * which is queried at once and again on each tap of the query button. The answer or the error
 * replaces the message line.
 */
package com.ch999.finance.view;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ch999.finance.data.PaymentDetailEntity;
import com.ch999.finance.presenter.PaymentDetailPresenter;
import com.ch999.jiujibase.view.PririlixBaseActivity;

import finance.contract.PaymentDetailContract;
import installment.api.CreditApi;
import router.RoutePath;

/**
 * A consumption order (extra orderId) split into its instalments.
 */
@RoutePath(value = {"financePaymentDetail", "https://m.shop.example/finance/paymentDetail"}, stringParams = "orderId")
public class PaymentDetailActivity extends PririlixBaseActivity implements PaymentDetailContract.PaymentDetailView {
    FinanceForm form;
    private PaymentDetailContract.PaymentDetailPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        form = FinanceForm.of(this, "消费明细");
        form.input("订单号", getIntent().getStringExtra("orderId"));
        new PaymentDetailPresenter(this, this, new CreditApi());
        form.action("查询", () -> presenter.loadDetail(form.text(0)));
        // Reads the trimmed input rather than the extra itself, so the first load and later
        // queries use the same value. It needs setPresenter to have run, since the constructor
        // result above is dropped.
        presenter.loadDetail(form.text(0));
    }

    @Override
    public void setPresenter(PaymentDetailContract.PaymentDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showDetail(PaymentDetailEntity data) {
        form.show(data.title + " ¥" + data.amount + "，" + data.periods + " 期，每期 ¥" + data.perPeriod + "，" + data.status);
    }

    @Override
    public void showError(String msg) {
        form.show(msg);
    }
}
