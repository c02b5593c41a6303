/*
 * Form screen that requests an SMS code for a phone and then binds a card through the
 * TransferContract presenter; loading, errors and the bound card come back through the view
 * callbacks.
 */
package com.ch999.finance.view;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ch999.finance.presenter.BankCardBindPresenter;
import com.ch999.jiujibase.view.PririlixBaseActivity;

import finance.contract.TransferContract;
import installment.api.BankCardManageApi;
import router.RoutePath;

/**
 * Binds a bank card by bank and bank code: holder, ID number, card number and an SMS code sent to
 * the given phone.
 */
@RoutePath({"financeBindCard", "https://m.shop.example/finance/bindCard"})
public class BankCardBindActivity extends PririlixBaseActivity implements TransferContract.TransferView {
    FinanceForm form;
    private TransferContract.TransferPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        form = FinanceForm.of(this, "绑定银行卡");
        // Field indexes follow this order: 0 holder, 1 bank, 2 ID number, 3 bank code, 4 card
        // number, 5 phone, 6 code.
        for (String hint : new String[]{"持卡人", "开户银行", "身份证号", "银行编码", "银行卡号", "手机号", "验证码"}) {
            form.input(hint, "");
        }
        new BankCardBindPresenter(this, new BankCardManageApi());
        form.action("获取验证码", () -> presenter.loadCode(this, form.text(5)));
        // The phone at index 5 goes only to loadCode; the bind call sends the other fields with
        // the code from index 6.
        form.action("绑定", () -> presenter.transfer(this, form.text(0), form.text(1), form.text(2), form.text(3), form.text(4), form.text(6)));
    }

    @Override
    public void setPresenter(TransferContract.TransferPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showAccount(String account) {
        // account must be JSON with a data object; the card's bankName and cardNo are read from
        // it.
        JSONObject card = JSON.parseObject(account).getJSONObject("data");
        form.show("已绑定 " + card.getString("bankName") + " " + card.getString("cardNo"));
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
}
