/*
 * Lists what is still to repay and shows the pay information for an order typed in. Both
 * presenters report to this activity, and the request code picks how the reply is read. REPAYMENTS
 * carries the bills and the total, and any other code carries pay information for one order.
 * Failures from either presenter go to the message line.
 */
package com.ch999.finance.view;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ch999.finance.data.AllBillEntity;
import com.ch999.finance.data.PaySuccessEntity;
import com.ch999.finance.data.RepaymentsEntity;
import com.ch999.finance.presenter.PaySuccessPresenter;
import com.ch999.finance.presenter.RepaymentsPresenter;
import com.ch999.jiujibase.view.PririlixBaseActivity;

import java.util.ArrayList;
import java.util.List;

import router.RoutePath;

/**
 * What is still to repay, and the pay information of an order repaid now or ahead of its date.
 */
@RoutePath({"financeRepayments", "https://m.shop.example/finance/repayments"})
public class RepaymentsActivity extends PririlixBaseActivity implements RepaymentsPresenter.RepaymentsCallback,
        PaySuccessPresenter.PaySuccessCallback {
    // ACTIVE and AHEAD go through different presenter methods, loadPaySuccess and loadPayResult,
    // but onLoaded reads both replies the same way.
    static final int REPAYMENTS = 1;
    static final int ACTIVE = 2;
    static final int AHEAD = 3;
    FinanceForm form;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        form = FinanceForm.of(this, "待还款");
        form.input("订单号", "");
        PaySuccessPresenter pay = new PaySuccessPresenter(this, this);
        form.action("主动还款", () -> pay.loadPaySuccess(ACTIVE, form.text(0)));
        form.action("提前还款", () -> pay.loadPayResult(AHEAD, form.text(0)));
        // The repayments load starts only here, and its presenter isn't kept, so nothing reloads
        // the list later.
        new RepaymentsPresenter(this, this).loadRepayments(REPAYMENTS);
    }

    @Override
    public void onLoaded(int requestCode, Object entity) {
        if (requestCode == REPAYMENTS) {
            RepaymentsEntity repayments = (RepaymentsEntity) entity;
            List<String> lines = new ArrayList<>();
            for (AllBillEntity bill : repayments.bills) {
                lines.add(bill.month + "  ¥" + bill.amount);
            }
            form.showLines(lines);
            // Set after the lines, so the total stays as the message until a later pay reply or
            // failure replaces it.
            form.show("待还 ¥" + repayments.total);
        } else {
            PaySuccessEntity info = (PaySuccessEntity) entity;
            form.show(info.payType + "：订单 " + info.orderId + " ¥" + info.amount + " " + info.status);
        }
    }

    @Override
    public void onFail(int requestCode, String msg) {
        form.show(msg);
    }
}
