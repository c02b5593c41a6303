/*
 * Shows the bank cards in a FinanceForm and turns a tap on a row into a bind or unbind request for
 * that card. The presenter arrives through setPresenter. Each loading, error and result callback
 * writes to the same form, and a result reloads the list so the bound state shown follows the
 * server.
 */
package com.ch999.finance.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ch999.finance.data.BankCardEntity;
import com.ch999.finance.presenter.MyBankCardPresenter;

import java.util.ArrayList;
import java.util.List;

import finance.contract.BankCardListContract;
import installment.api.BankCardManageApi;

/**
 * My bank cards: the list; a tap unbinds a bound card or binds an unbound one again.
 */
public class MyBankCardFragment extends Fragment implements BankCardListContract.BankCardListView {
    FinanceForm form;
    private BankCardListContract.BankCardListPresenter presenter;
    /**
     * Kept in the order of the shown rows, so a tapped position is also an index here; showCards
     * replaces both together.
     */
    private final List<BankCardEntity> cards = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        form = new FinanceForm(inflater, container, "我的银行卡");
        form.onItem(position -> {
            BankCardEntity card = cards.get(position);
            // bound decides the request: true unbinds and false binds again, and both pass the
            // card's bindId.
            if (card.bound) {
                presenter.unbindCard(getContext(), card.bindId);
            } else {
                presenter.bindCard(getContext(), card.bindId);
            }
        });
        new MyBankCardPresenter(this, new BankCardManageApi());
        // Needs setPresenter to have run, because the constructor's result above is dropped.
        presenter.loadCards(getContext());
        return form.root;
    }

    @Override
    public void setPresenter(BankCardListContract.BankCardListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading() {
        form.loading(true);
    }

    @Override
    public void hideLoading() {
        form.loading(false);
    }

    @Override
    public void showError(String msg) {
        form.show(msg);
    }

    @Override
    public void showToast(String msg) {
        form.show(msg);
    }

    @Override
    public void showCards(List<BankCardEntity> data) {
        cards.clear();
        cards.addAll(data);
        List<String> lines = new ArrayList<>();
        for (BankCardEntity card : data) {
            // Unbound cards stay in the list, with a mark after the number.
            lines.add(card.bankName + " " + card.cardNo + (card.bound ? "" : "（已解绑）"));
        }
        form.showLines(lines);
    }

    @Override
    public void showResult(String msg) {
        form.show(msg);
        presenter.loadCards(getContext());
    }
}
