/*
 * Two buttons switch one list between consumption records and repayment records, starting with
 * consumption records. Each answer replaces every line, so the list shows only the kind loaded
 * last. Errors go to the message line and leave the lines in place.
 */
package com.ch999.finance.view;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ch999.finance.data.ConsumeRecordEntity;
import com.ch999.finance.data.PaymentRecordEntity;
import com.ch999.finance.presenter.PaymentRecordPresenter;
import com.ch999.jiujibase.view.PririlixBaseActivity;

import java.util.ArrayList;
import java.util.List;

import finance.contract.RecordContract;
import installment.api.CreditApi;
import router.RoutePath;

/**
 * The consumption records and the repayment records of the credit account.
 */
@RoutePath({"financeRecords", "https://m.shop.example/finance/records"})
public class PaymentRecordActivity extends PririlixBaseActivity implements RecordContract.RecordView {
    FinanceForm form;
    private RecordContract.RecordPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        form = FinanceForm.of(this, "交易记录");
        new PaymentRecordPresenter(this, this, new CreditApi());
        form.action("消费记录", () -> presenter.loadConsumeRecords());
        form.action("还款记录", () -> presenter.loadPaymentRecords());
        // Runs after setPresenter has been called, the constructor result above being dropped, and
        // fills the list before any button is tapped.
        presenter.loadConsumeRecords();
    }

    @Override
    public void setPresenter(RecordContract.RecordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showConsumeRecords(ArrayList<ConsumeRecordEntity> data) {
        List<String> lines = new ArrayList<>();
        for (ConsumeRecordEntity record : data) {
            // Both record kinds use the same line shape of time, title and amount, so the list
            // reads the same whichever kind was loaded.
            lines.add(record.time + "  " + record.title + "  ¥" + record.amount);
        }
        form.showLines(lines);
    }

    @Override
    public void showPaymentRecords(ArrayList<PaymentRecordEntity> data) {
        List<String> lines = new ArrayList<>();
        for (PaymentRecordEntity record : data) {
            lines.add(record.time + "  " + record.title + "  ¥" + record.amount);
        }
        form.showLines(lines);
    }

    @Override
    public void showError(String msg) {
        form.show(msg);
    }
}
