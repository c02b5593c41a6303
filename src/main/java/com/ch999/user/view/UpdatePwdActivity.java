package com.ch999.user.view;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ch999.finance.view.FinanceForm;
import com.ch999.jiujibase.view.PririlixBaseActivity;
import com.ch999.user.presenter.UserCenterPresenter;
import com.ch999.user.request.UserCenterCallbacks;

import router.RoutePath;

/**
 * Changes the login password: a code sent to the user's phone (loadWithId), then the new password
 * with that code (submitWithId). The extra "flag" tells the way the user came (3 by SMS, 2 found
 * back from the unbind page, 0/1 without or with a password set).
 */
@RoutePath(value = "updatepwd", intParams = {"flag"})
public class UpdatePwdActivity extends PririlixBaseActivity implements UserCenterCallbacks.MedalCallback {
    static final int SEND = 1;
    static final int SUBMIT = 2;
    public FinanceForm form;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        form = FinanceForm.of(this, getIntent().getIntExtra("flag", 1) == 0 ? "设置登录密码" : "修改登录密码");
        form.input("验证码", "");
        form.input("新密码", "");
        UserCenterPresenter presenter = new UserCenterPresenter(this);
        form.action("获取验证码", () -> presenter.loadWithId(SEND, this));
        form.action("确定", () -> presenter.submitWithId(SUBMIT, this, form.text(1), form.text(0)));
    }

    @Override
    public void onFail(int id, String message) {
        form.show(message);
    }

    @Override
    public void onMedalData(int id, Object data) {
        form.show(id == SEND ? "验证码已发送" : "密码已修改");
        if (id == SUBMIT) {
            finish();
        }
    }
}
