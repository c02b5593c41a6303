/*
 * Two input lines, shop id and bank code, feed two requests: a shop lookup by id, and a save of
 * that id with the bank code. Every reply, the loading state and each error go to the one form,
 * whose message line shows only the latest.
 */
package com.ch999.finance.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ch999.finance.presenter.PhoneVerifyPresenter;

import finance.contract.ShopContract;
import installment.api.VerificationCodeApi;

/**
 * The shop step of the phone verification: look a shop up by its id, then save it with the bank
 * code; the saved shop's address is shown.
 */
public class PhoneVerfiyFragment extends Fragment implements ShopContract.ShopView {
    FinanceForm form;
    private ShopContract.ShopPresenter presenter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        form = new FinanceForm(inflater, container, "门店验证");
        form.input("门店编号", "");
        form.input("银行编码", "");
        new PhoneVerifyPresenter(this, new VerificationCodeApi());
        form.action("查询门店", () -> presenter.loadShop(getContext(), form.text(0)));
        // Both actions read field 0, so the shop saved is the one in the id line at tap time, not
        // necessarily the one looked up last.
        form.action("保存", () -> presenter.saveShop(getContext(), form.text(0), form.text(1)));
        return form.root;
    }

    @Override
    public void setPresenter(ShopContract.ShopPresenter presenter) {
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
    public void showName(String name) {
        form.show(name);
    }

    @Override
    public void showAddress(String address) {
        // address is JSON text whose data object holds the shop's name and address; the two are
        // shown joined by a colon, so name A and address B show as A, a colon, then B.
        JSONObject shop = JSON.parseObject(address).getJSONObject("data");
        form.show(shop.getString("name") + "：" + shop.getString("address"));
    }

    @Override
    public void showError(String msg) {
        form.show(msg);
    }
}
