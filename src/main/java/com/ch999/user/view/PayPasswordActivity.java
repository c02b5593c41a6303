/*
 * Builds a FinanceForm with three inputs and two actions. The inputs are read back by position (0
 * code, 1 old password, 2 new password), so the order in which they are added must match the
 * updatePayPassword arguments. Each action calls PayPasswordApi with its own JSON callback, which
 * writes either the success text or the exception message into the form.
 */
package com.ch999.user.view;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ch999.finance.view.FinanceForm;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.jiujibase.util.LoginAwareJsonCallback;
import com.ch999.jiujibase.view.PririlixBaseActivity;
import com.ch999.user.request.PayPasswordApi;
import com.scorpio.baselib.http.callback.ResponseParser;

import okhttp3.Call;
import router.RoutePath;

/**
 * Changes the pay password with the old one and an SMS code sent to the user's phone
 * (PayPasswordApi).
 */
@RoutePath("payPassword")
public class PayPasswordActivity extends PririlixBaseActivity {
    public FinanceForm form;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        form = FinanceForm.of(this, "修改支付密码");
        form.input("验证码", "");
        form.input("原支付密码", "");
        form.input("新支付密码", "");
        PayPasswordApi api = new PayPasswordApi();
        // The code request uses a login-aware callback, while the update below uses the activity
        // callback.
        form.action("获取验证码", () -> api.sendPayPasswordVerify(this, new LoginAwareJsonCallback<String>(this, new ResponseParser()) {
            @Override
            public void onSucc(Object data, String extraData, String extraMsg, int id) {
                form.show("验证码已发送");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                form.show(e.getMessage());
            }
        }));
        // The fields are read when the button is tapped, not when the action is registered, so the
        // current input is what gets sent.
        form.action("确定", () -> api.updatePayPassword(this, form.text(0), form.text(1), form.text(2),
                new ActivityJsonCallback<String>(this, new ResponseParser()) {
                    @Override
                    public void onSucc(Object data, String extraData, String extraMsg, int id) {
                        form.show("支付密码已修改");
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        form.show(e.getMessage());
                    }
                }));
    }
}
