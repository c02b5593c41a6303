/*
 * Loads the bills of one period, lists them, and lets taps build a set of picked bill ids that the
 * submit action sends together. bills holds the rows in list order, so a tapped position maps to
 * its bill. picked holds ids, is cleared whenever the rows are replaced, and shows as a check
 * mark. type remembers the last period so a message can reload the same one.
 */
package com.ch999.finance.view;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ch999.finance.data.AllBillEntity;
import com.ch999.finance.data.CurrentBillEntity;
import com.ch999.finance.presenter.CurrentBillPresenter;
import com.ch999.jiujibase.view.PririlixBaseActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import finance.contract.CurrentBillContract;
import installment.api.CreditApi;
import router.RoutePath;

/**
 * The open bills of this month (or of all months); tapped bills are picked and submitted together.
 */
@RoutePath({"financeCurrentBill", "https://m.shop.example/finance/currentBill"})
public class CurrentBillActivity extends PririlixBaseActivity implements CurrentBillContract.CurrentBillView {
    FinanceForm form;
    private CurrentBillContract.CurrentBillPresenter presenter;
    private final List<AllBillEntity> bills = new ArrayList<>();
    // Insertion-ordered, so submit sends the ids in the order they were picked.
    private final Set<String> picked = new LinkedHashSet<>();
    private int type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        form = FinanceForm.of(this, "本期账单");
        new CurrentBillPresenter(this, this, new CreditApi());
        form.action("本月", () -> load(0));
        form.action("全部", () -> load(1));
        // The constructor's result above is dropped; presenter is filled only through
        // setPresenter, which load(0) at the end of onCreate needs to have run.
        form.action("提交", () -> presenter.submitBills(picked.toArray(new String[0])));
        form.onItem(position -> {
            String id = bills.get(position).id;
            // Toggles the pick: remove returns false when the id wasn't picked, so it is then
            // added. Tapping A, then B, then A again leaves only B picked.
            if (!picked.remove(id)) {
                picked.add(id);
            }
            showLines();
        });
        load(0);
    }

    private void load(int type) {
        this.type = type;
        presenter.loadBill(type);
    }

    private void showLines() {
        List<String> lines = new ArrayList<>();
        for (AllBillEntity bill : bills) {
            lines.add((picked.contains(bill.id) ? "✓ " : "") + bill.month + "  ¥" + bill.amount);
        }
        form.showLines(lines);
    }

    @Override
    public void setPresenter(CurrentBillContract.CurrentBillPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showBill(CurrentBillEntity data) {
        bills.clear();
        bills.addAll(data.bills);
        picked.clear();
        form.show("合计 ¥" + data.total);
        showLines();
    }

    @Override
    public void showEmpty() {
        bills.clear();
        picked.clear();
        form.show("暂无账单");
        showLines();
    }

    @Override
    public void showMessage(String msg) {
        // Reloads the period last chosen (0 this month, 1 all), so the list follows the server
        // after a submit.
        load(type);
        form.show(msg);
    }

    @Override
    public void showError(String msg) {
        form.show(msg);
    }
}
