/*
 * Shows the account's capital movements and, for a tapped row, that movement's details. Two
 * CapitalPresenter objects serve the two views: one loads the list into showCapitals, the other
 * loads a single detail into showCapitalDetail. The capitals list ties a row position back to its
 * id.
 */
package com.ch999.finance.view;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ch999.finance.data.CapitalData;
import com.ch999.finance.data.CapitalDetailData;
import com.ch999.finance.presenter.CapitalPresenter;
import com.ch999.jiujibase.view.PririlixBaseActivity;

import java.util.ArrayList;
import java.util.List;

import finance.contract.CapitalDetailView;
import finance.contract.CapitalListView;
import router.RoutePath;

/**
 * The capital movements of the account; a tap shows one in full.
 */
@RoutePath({"financeCapital", "https://m.shop.example/finance/capital"})
public class CapitalActivity extends PririlixBaseActivity implements CapitalListView, CapitalDetailView {
    FinanceForm form;
    private final List<CapitalData> capitals = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        form = FinanceForm.of(this, "资金明细");
        // The cast selects the constructor overload for the detail view.
        CapitalPresenter detail = new CapitalPresenter(this, (CapitalDetailView) this);
        form.onItem(position -> detail.loadCapitalDetail(capitals.get(position).id));
        new CapitalPresenter(this, (CapitalListView) this).loadCapitalList();
    }

    @Override
    public void showError(String msg) {
        form.show(msg);
    }

    @Override
    public void showCapitals(List<CapitalData> data) {
        // Cleared before refilling so row positions match the latest data, which onItem uses to
        // find the id.
        capitals.clear();
        capitals.addAll(data);
        List<String> lines = new ArrayList<>();
        for (CapitalData capital : data) {
            lines.add(capital.time + "  " + capital.title + "  " + capital.amount);
        }
        form.showLines(lines);
    }

    @Override
    public void showCapitalDetail(CapitalDetailData data) {
        // The detail is shown as one message: title, amount, the balance after it, and the remark.
        form.show(data.title + " " + data.amount + "，余额 " + data.balance + "（" + data.remark + "）");
    }
}
