/*
 * Lists every bill of the credit account and reloads it on start and on the refresh action;
 * AllBillPresenter, given a CreditApi, hands the rows back to showBills.
 */
package com.ch999.finance.view;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ch999.finance.data.AllBillEntity;
import com.ch999.finance.presenter.AllBillPresenter;
import com.ch999.jiujibase.view.PririlixBaseActivity;

import java.util.ArrayList;
import java.util.List;

import finance.contract.BillListContract;
import installment.api.CreditApi;
import router.RoutePath;

/**
 * All bills of the credit account, month by month.
 */
@RoutePath({"financeBills", "https://m.shop.example/finance/bills"})
public class BillListActivity extends PririlixBaseActivity implements BillListContract.BillListView {
    FinanceForm form;
    private BillListContract.BillListPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        form = FinanceForm.of(this, "全部账单");
        // presenter stays null until setPresenter runs, and the next two lines call it, so this
        // constructor must hand itself to the view.
        new AllBillPresenter(this, this, new CreditApi());
        form.action("刷新", () -> presenter.refresh());
        presenter.refresh();
    }

    @Override
    public void setPresenter(BillListContract.BillListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showBills(ArrayList<AllBillEntity> data) {
        List<String> lines = new ArrayList<>();
        for (AllBillEntity bill : data) {
            // Each row reads month, then amount after a ¥ sign, then status: an amount of 120.00
            // shows as ¥120.00 between month and status.
            lines.add(bill.month + "  ¥" + bill.amount + "  " + bill.status);
        }
        form.showLines(lines);
    }
}
