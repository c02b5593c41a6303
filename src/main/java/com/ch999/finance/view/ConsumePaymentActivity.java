/*
 * Pays one consumption order. The order number from the orderId extra is put into the first form
 * field and the pay password goes in the second. The pay action sends both to the presenter, which
 * answers through showPayment.
 */
package com.ch999.finance.view;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ch999.finance.data.ConsumePaymentEntity;
import com.ch999.finance.presenter.ConsumePaymentPresenter;
import com.ch999.jiujibase.view.PririlixBaseActivity;

import finance.contract.ConsumePaymentContract;
import installment.api.CreditApi;
import router.RoutePath;

/**
 * Pays a consumption order (extra orderId) with the pay password.
 */
@RoutePath(value = {"financeConsumePay", "https://m.shop.example/finance/consumePay"}, stringParams = "orderId")
public class ConsumePaymentActivity extends PririlixBaseActivity implements ConsumePaymentContract.ConsumePaymentView {
    FinanceForm form;
    private ConsumePaymentContract.ConsumePaymentPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        form = FinanceForm.of(this, "消费支付");
        // getStringExtra gives null when the extra is missing.
        form.input("订单号", getIntent().getStringExtra("orderId"));
        form.input("支付密码", "");
        new ConsumePaymentPresenter(this, this, new CreditApi());
        // Reads both fields when the action runs, not when the screen is created.
        form.action("支付", () -> presenter.pay(form.text(0), form.text(1)));
    }

    @Override
    public void setPresenter(ConsumePaymentContract.ConsumePaymentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showPayment(ConsumePaymentEntity data) {
        // Shows the orderId from the reply, not the one in the field.
        form.show("订单 " + data.orderId + " ¥" + data.amount + " " + data.status);
    }
}
