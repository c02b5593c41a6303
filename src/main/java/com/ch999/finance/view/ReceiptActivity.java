/*
 * One input line and two buttons: one asks for a new collection code, and the other checks the
 * code typed in. Tips and warnings both replace the message line, and a notice shows the money
 * received.
 */
package com.ch999.finance.view;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ch999.finance.presenter.ReceiptPresenter;
import com.ch999.jiujibase.view.PririlixBaseActivity;

import finance.contract.PaymentView;
import installment.api.AllinCodeApi;
import router.RoutePath;

/**
 * AllinPay collection codes: get a new code sent, or check a code for the money received on it.
 */
@RoutePath({"financeReceipt", "https://m.shop.example/finance/receipt"})
public class ReceiptActivity extends PririlixBaseActivity implements PaymentView {
    FinanceForm form;
    private ReceiptPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        form = FinanceForm.of(this, "收款码");
        form.input("收款码", "");
        new ReceiptPresenter(this, this, new AllinCodeApi());
        form.action("获取收款码", () -> presenter.loadReceipts());
        // The typed code is trimmed before the query; presenter comes only from setPresenter,
        // since the constructor result is dropped.
        form.action("查询", () -> presenter.queryReceipt(form.text(0)));
    }

    @Override
    public void setPresenter(ReceiptPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showTip(String tips) {
        form.show(tips);
    }

    @Override
    public void showWarning(String tips) {
        form.show(tips);
    }

    @Override
    public void showNotice(String money) {
        // money is shown as given, after the currency sign.
        form.show("已收款 ¥" + money);
    }
}
