/*
 * Shows the user's bank cards and lets a new one be verified and bound through a form whose fields
 * feed BankCardContract presenter calls. The presenter reports back through the view callbacks,
 * and showResult shows the server message and reloads the list, so the screen follows each change.
 */
package com.ch999.finance.view;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.ch999.finance.data.BankCardEntity;
import com.ch999.finance.data.UserBankData;
import com.ch999.finance.presenter.BankCardPresenter;
import com.ch999.jiujibase.view.PririlixBaseActivity;

import java.util.ArrayList;
import java.util.List;

import finance.contract.BankCardContract;
import installment.api.BankCardManageApi;
import router.RoutePath;

/**
 * The holder's bank cards; a new card is verified (SMS code to its reserved phone) and then bound
 * with that code.
 */
@RoutePath({"financeBankCard", "https://m.shop.example/finance/bankCard"})
public class BankCardActivity extends PririlixBaseActivity implements BankCardContract.BankCardView {
    FinanceForm form;
    private BankCardContract.BankCardPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        form = FinanceForm.of(this, "银行卡");
        // The order of these hints fixes the field indexes used below: 0 holder, 1 card number, 2
        // ID number, 3 reserved phone, 4 code.
        for (String hint : new String[]{"持卡人", "银行卡号", "身份证号", "预留手机号", "验证码"}) {
            form.input(hint, "");
        }
        // The object is not kept here; the presenter field is set by setPresenter, and the next
        // lines depend on that having run during construction.
        new BankCardPresenter(this, new BankCardManageApi());
        form.action("发送验证码", () -> presenter.verifyCard(this, form.text(0), form.text(1), form.text(2), form.text(3)));
        form.action("绑定", () -> presenter.bindCard(this, form.text(0), form.text(1), form.text(2), form.text(3), form.text(4)));
        presenter.loadCards(this);
    }

    @Override
    public void setPresenter(BankCardContract.BankCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showBankData(UserBankData data) {
        List<String> lines = new ArrayList<>();
        for (BankCardEntity card : data.cards) {
            // Unbound cards stay in the list with a marker appended instead of being dropped.
            lines.add(card.bankName + " " + card.cardNo + (card.bound ? "" : "（已解绑）"));
        }
        form.showLines(lines);
    }

    @Override
    public void showFailure(String msg) {
        form.show(msg);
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
    public void showToast(String msg) {
        form.show(msg);
    }

    @Override
    public void showResult(String msg) {
        // msg is parsed as a JSON object and only its userMsg field is shown.
        form.show(JSON.parseObject(msg).getString("userMsg"));
        presenter.loadCards(this);
    }
}
