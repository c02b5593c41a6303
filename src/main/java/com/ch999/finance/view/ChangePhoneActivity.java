package com.ch999.finance.view;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ch999.finance.presenter.RepaymentPresenter;
import com.ch999.jiujibase.view.PririlixBaseActivity;

import java.util.UUID;

import router.RoutePath;

/**
 * Changes the phone of the credit account: a code to the present phone, checking it, then the new
 * phone. One change on this screen is named by its own auth code.
 */
@RoutePath({"financeChangePhone", "https://m.shop.example/finance/changePhone"})
public class ChangePhoneActivity extends PririlixBaseActivity implements RepaymentPresenter.RepaymentCallback {
    static final int SEND = 1;
    static final int CHECK = 2;
    static final int UPDATE = 3;
    FinanceForm form;
    final String authCode = UUID.randomUUID().toString();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        form = FinanceForm.of(this, "更换手机号");
        form.input("验证码", "");
        form.input("新手机号", "");
        RepaymentPresenter presenter = new RepaymentPresenter(this, this);
        form.action("获取验证码", () -> presenter.cancelRepayment(SEND, authCode));
        form.action("验证", () -> presenter.confirmRepayment(CHECK, form.text(0), authCode));
        form.action("更换", () -> presenter.submitRepayment(UPDATE, form.text(1), form.text(0), authCode));
    }

    @Override
    public void onResult(int requestCode, String msg) {
        form.show(msg);
    }

    @Override
    public void onFail(int requestCode, String msg) {
        form.show(msg);
    }
}
