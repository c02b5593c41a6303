/*
 * Lets the user unbind a linked WeChat or QQ login, proving identity with the account password or,
 * in mode 3, with an SMS code. setUp reads the route extras and chooses which input is shown and
 * watched. Typing enables the commit button; the commit click validates the input, shows the
 * loading dialog and then a confirm dialog whose positive button calls the AuthConstants
 * presenter's unbindAccount. The presenter answers through the AccountView methods:
 * showVerifyResult opens a swipe captcha or starts the resend countdown, onSucc broadcasts on the
 * Otto bus and closes the screen, and onFail shows the error.
 */
package com.ch999.user.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import router.RoutePath;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ch999.commonUI.ToastUtil;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.util.PhoneNumberUtil;
import com.ch999.jiujibase.util.ViewHelper;
import com.ch999.jiujibase.view.PririlixBaseActivity;
import com.ch999.jiujibase.view.SwipeCaptchaDialog;
import com.ch999.user.R;
import com.ch999.user.presenter.AuthConstants;
import com.ch999.user.request.UserCallbacks;
import com.ch999.util.FullScreenUtils;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.scorpio.mylib.Tools.StringUtil;
import com.scorpio.mylib.ottoBusProvider.BusEvent;
import com.scorpio.mylib.ottoBusProvider.BusProvider;
import com.squareup.otto.Subscribe;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 账号解绑界面（微信 / QQ），通过 type 参数区分（1 微信，2 QQ，3 使用短信验证码验证身份）
 */

@RoutePath(value = "accountUnbind", intParams = {"type"}, stringParams = {"openid", "unionid", "nickName"})
public class AccountUnbindActivity extends PririlixBaseActivity implements View.OnClickListener, UserCallbacks.AccountView {

    // Any type other than TYPE_QQ is labelled as WeChat, and TYPE_MOBILE_VERIFY is sent to the
    // server as TYPE_WECHAT.
    public static final int TYPE_WECHAT = 1;
    public static final int TYPE_QQ = 2;
    public static final int TYPE_MOBILE_VERIFY = 3;
    // Set to this in onCreate before findViewById and setUp run, because both of them read it.
    private Context activityContext;
    private TextView titleView;
    private EditText passwordInput, verifyCodeInput;
    private Button commitButton;
    private ImageView passwordToggle;
    private TextView phoneText;
    private LinearLayout contentLayout, verifyLayout;
    private TextView sendCodeButton;

    // These stay empty when the matching extra is absent (or, for unionid and nickName, empty),
    // and are passed unchanged to unbindAccount.
    private String openId = "";
    private String unionId = "";
    private String nickName = "";
    private AuthConstants presenter;
    // Stays TYPE_WECHAT when the intent carries no type extra; setUp sets it before any click can
    // read it.
    private int accountType = TYPE_WECHAT;

    // Holds the resend countdown so onDestroy can stop it; each accepted send-code response
    // replaces it with a new subscription.
    private Subscription timerSubscription;

    // Runs for each debounced change of the watched input: non-empty text enables the button at
    // full opacity, empty text disables it at 0.4, the same rule setUp applies to the starting
    // state.
    private void updateCommitButton(CharSequence input) {
        boolean hasInput = input.length() > 0;
        commitButton.setEnabled(hasInput);
        commitButton.setAlpha(hasInput ? 1.0f : 0.4f);
        commitButton.setTextColor(activityContext.getResources().getColor(R.color.es_w));
    }

    // Passing an onError handler keeps RxJava 1 from raising OnErrorNotImplementedException when
    // the text stream fails; the error itself is dropped.
    private static void ignoreError(Throwable t) {}

    // Only TYPE_QQ gives QQ, so WeChat and the mobile-verify mode both read as 微信 in the confirm
    // dialog.
    private String getPlatformName() {
        return accountType == TYPE_QQ ? "QQ" : "微信";
    }

    // Opened when the send-code response asks for verification; once the swipe passes, the
    // listener requests the code again. The class name is the fragment tag so that onCreate can
    // find the same dialog after re-creation.
    private void showSwipeCaptcha() {
        SwipeCaptchaDialog dialog = SwipeCaptchaDialog.newInstance();
        dialog.setOnVerifiedListener(() -> AccountUnbindActivity.this.sendUnbindVerifyCode());
        dialog.show(getSupportFragmentManager(), SwipeCaptchaDialog.class.getName());
    }

    // textChanges emits the current text on subscribe, and skip(1) drops it because setUp has
    // already set the starting state. debounce waits for 200 ms of quiet and emits on a background
    // scheduler, so observeOn moves the update to the main thread before views are touched. Typing
    // abc quickly yields one update carrying abc.
    private void watchInputForCommit(EditText input) {
        RxTextView.textChanges(input)
                .skip(1)
                .debounce(200L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((seq) -> AccountUnbindActivity.this.updateCommitButton(seq), AccountUnbindActivity::ignoreError);
    }

    // Maps interval tick i to the seconds left: with total 60, tick 0 gives 60 and tick 60 gives
    // 0. The int minus the unboxed Long yields a long that is boxed back.
    private static Long countdownValue(int total, Long tick) {
        return total - tick;
    }

    // Runs from doOnSubscribe, so the send button is disabled as soon as the countdown is
    // subscribed, before the first tick reaches the main thread.
    private void resetSendCodeButton() {
        sendCodeButton.setTextIsSelectable(false);
        sendCodeButton.setEnabled(false);
    }

    // Positive button of the confirm dialog. Type 3 is sent as 1, while 1 and 2 pass through
    // unchanged. Both the password and verify-code fields are read whatever the mode, so the
    // unused one goes as whatever text it holds. Only the confirm dialog closes here; the loading
    // dialog stays until onSucc or onFail.
    private void onConfirmUnbind(DialogInterface dialog, int which) {
        presenter.unbindAccount(context, openId, accountType == TYPE_MOBILE_VERIFY ? TYPE_WECHAT : accountType, true, unionId, nickName,
                passwordInput.getText().toString(), false, "", verifyCodeInput.getText().toString());
        dialog.dismiss();
    }

    // Cancel closes the confirm dialog and also the base-class loading dialog that the commit
    // click opened just before it.
    private void onCancelUnbind(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    // The screen closes only after the success message dialog is dismissed.
    private void onUnbindDismissed(DialogInterface dialog) {
        finish();
    }

    // Target of the swipe captcha listener; like the send-code click, it asks the presenter, whose
    // answer arrives in showVerifyResult.
    private void sendUnbindVerifyCode() {
        presenter.sendVerifyCode(activityContext);
    }

    // Binds every view and routes clicks from back, commit, password toggle, send-code and
    // find-password to onClick; it must run before setUp, which writes to these fields.
    @Override
    public void findViewById() {
        ImageView back = (ImageView) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.tv_top_title);
        passwordInput = (EditText) findViewById(R.id.et_password);
        verifyCodeInput = (EditText) findViewById(R.id.et_verify_code);
        commitButton = (Button) findViewById(R.id.tv_commit_btn);
        passwordToggle = (ImageView) findViewById(R.id.iv_password_hide);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        contentLayout = (LinearLayout) findViewById(R.id.layout_content);
        verifyLayout = (LinearLayout) findViewById(R.id.verify_layout_content);
        sendCodeButton = (TextView) findViewById(R.id.tv_verify_code);
        TextView findPasswordText = (TextView) findViewById(R.id.tv_find_back_pwd);

        passwordToggle.setOnClickListener(this);
        passwordInput.setHint("请输入登录密码");
        back.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        findPasswordText.setOnClickListener(this);
    }

    @Override
    public void onRequestStart() {}

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.tv_commit_btn) {
            // Hides the keyboard first so it does not sit over the dialogs shown next.
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            // Only the input of the current mode is required: mode 3 checks the code, every other
            // mode checks the password.
            if (accountType == TYPE_MOBILE_VERIFY) {
                if (StringUtil.isEmpty(verifyCodeInput.getText().toString())) {
                    ToastUtil.showToast(context, "验证码不能为空");
                    return;
                }
            } else {
                if (StringUtil.isEmpty(passwordInput.getText().toString())) {
                    ToastUtil.showToast(context, "密码不能为空");
                    return;
                }
            }
            // The loading dialog is shown before the confirm dialog, and onCancelUnbind closes it
            // again if the user backs out.
            if (dialog != null) {
                dialog.show();
            }
            String confirmMessage = "解绑后你将无法使用该" + getPlatformName() + "登录" +
                    StringUtils.getString(R.string.comp_pririlix_short_name) + "商城";
            ToastUtil.showConfirmDialog(context, getPlatformName() + "解绑", confirmMessage, "解除绑定", "取消", true,
                    (dialog, which) -> AccountUnbindActivity.this.onConfirmUnbind(dialog, which),
                    (dialog, which) -> AccountUnbindActivity.this.onCancelUnbind(dialog, which));
        } else if (v.getId() == R.id.iv_password_hide) {
            // HideReturnsTransformationMethod means the password is currently visible, so this
            // branch masks it. The identity check works because getInstance() returns a shared
            // instance for each method.
            if (passwordInput.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordInput.selectAll();
                passwordToggle.setImageResource(R.mipmap.ic_invisible_new);
            } else {
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                passwordInput.selectAll();
                passwordToggle.setImageResource(R.mipmap.ic_visible_new);
            }
        } else if (v.getId() == R.id.tv_verify_code) {
            // The presenter's answer returns through showVerifyResult, which decides between the
            // swipe captcha and the countdown.
            presenter.sendVerifyCode(activityContext);
        } else if (v.getId() == R.id.tv_find_back_pwd) {
            // Opens the updatepwd route with flag 2 and request code 10001.
            Bundle extras = new Bundle();
            extras.putInt("flag", 2);
            new com.scorpio.mylib.Routers.Router.RouterBuilder()
                    .extras(extras)
                    .path("updatepwd")
                    .requestCode(10001)
                    .context(this)
                    .go();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_unbind);
        // Registers on the Otto bus so onPostEvent can close the screen; onDestroy unregisters.
        BusProvider.getInstance().register(this);
        activityContext = this;
        FullScreenUtils.setFullScreenDefault(this, findViewById(R.id.fake_status_bar), !ViewHelper.isDarkMode(context));
        // findViewById must run before setUp, which reads the bound views and creates the
        // presenter.
        findViewById();
        setUp();
        // After re-creation the fragment manager restores a showing SwipeCaptchaDialog but not the
        // listener set in showSwipeCaptcha, so the listener is attached again here.
        SwipeCaptchaDialog captcha = (SwipeCaptchaDialog) getSupportFragmentManager()
                .findFragmentByTag(SwipeCaptchaDialog.class.getName());
        if (captcha != null) {
            captcha.setOnVerifiedListener(this::sendUnbindVerifyCode);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the countdown keeps onNext from writing to the views of a destroyed activity.
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
        }
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onFail(String error) {
        // On failure the loading dialog closes and the presenter's error text is shown, and the
        // screen stays open for another try.
        if (dialog != null) {
            dialog.dismiss();
        }
        ToastUtil.showToast(activityContext, error);
    }

    @Subscribe
    public void onPostEvent(BusEvent event) {
        // Closes this screen when a bus event with action 10092 is posted.
        if (event.getAction() == 10092) {
            finish();
        }
    }

    @Override
    public void onSucc(Object response) {
        // Success closes the loading dialog, posts bus action 10091 for other subscribers, and
        // then shows a message dialog.
        if (dialog != null) {
            dialog.dismiss();
        }
        BusEvent bus = new BusEvent();
        bus.setAction(10091);
        BusProvider.getInstance().post(bus);
        com.ch999.commonUI.MessageDialog toastDialog = ToastUtil.showMessageDialog(activityContext, "解绑成功");
        // The screen finishes when the message dialog is dismissed, or at once when no dialog
        // object came back.
        if (toastDialog != null && toastDialog.getDialog() != null) {
            toastDialog.getDialog().setOnDismissListener(dialog -> AccountUnbindActivity.this.onUnbindDismissed(dialog));
        } else {
            finish();
        }
    }

    @Override
    public void showPasswordResult(Object response) {}

    @Override
    public void refreshView() {}

    @Override
    public void setUp() {
        if (getIntent().hasExtra("type")) {
            accountType = getIntent().getExtras().getInt("type", TYPE_WECHAT);
        }
        titleView.setText(String.format("%s解绑", accountType == TYPE_QQ ? "QQ" : "微信"));
        // Mode 3 swaps the password block for the verify-code block and shows the stored mobile
        // masked by PhoneNumberUtil; with no stored mobile, the phone text keeps its layout value.
        if (accountType == TYPE_MOBILE_VERIFY) {
            verifyLayout.setVisibility(View.VISIBLE);
            phoneText.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            String mobile = BaseInfo.getInstance(activityContext).getInfo().getUserMobile();
            if (!StringUtil.isEmpty(mobile)) {
                phoneText.setText(StringUtils.format("解绑前身份验证：%s", PhoneNumberUtil.mask(mobile)));
            }
        } else {
            verifyLayout.setVisibility(View.GONE);
            phoneText.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }
        // openid is taken whenever the extra exists, while unionid and nickName are taken only
        // when non-empty, so an empty extra keeps the field's default.
        if (getIntent().hasExtra("openid")) {
            openId = getIntent().getExtras().getString("openid");
        }
        if (getIntent().hasExtra("unionid") &&
                !StringUtil.isEmpty(getIntent().getExtras().getString("unionid"))) {
            unionId = getIntent().getExtras().getString("unionid");
        }
        if (getIntent().hasExtra("nickName") &&
                !StringUtil.isEmpty(getIntent().getExtras().getString("nickName"))) {
            nickName = getIntent().getExtras().getString("nickName");
        }
        // The presenter is created here, so the send-code and confirm actions depend on setUp
        // having run.
        presenter = new AuthConstants(this);
        // Sets the starting button state from both fields, because the watched stream skips its
        // first value and only reacts to later edits.
        if (StringUtil.isEmpty(passwordInput.getText().toString()) &&
                StringUtil.isEmpty(verifyCodeInput.getText().toString())) {
            commitButton.setEnabled(false);
            commitButton.setAlpha(0.4f);
        } else {
            commitButton.setEnabled(true);
            commitButton.setAlpha(1.0f);
        }
        commitButton.setTextColor(activityContext.getResources().getColor(R.color.es_w));
        // Only the input used by the current mode drives the commit button.
        EditText watchTarget = accountType == TYPE_MOBILE_VERIFY ? verifyCodeInput : passwordInput;
        watchInputForCommit(watchTarget);
    }

    @Override
    public void showVerifyResult(Object response) {
        // The response is parsed from its string form, and getInteger("code") is unboxed for the
        // comparison, so the payload needs a code field.
        JSONObject result = JSON.parseObject(response.toString());
        // For code 2001 the method stops here. When data holds needVerify, the captcha opens if it
        // is true and nothing happens if it is false; otherwise userMsg is shown. Any other code
        // counts as sent and starts the countdown.
        if (result.getInteger("code") == 2001) {
            if (result.getJSONObject("data") != null && !StringUtil.isEmpty(result.getJSONObject("data").toString()) &&
                    result.getJSONObject("data").containsKey("needVerify")) {
                if (result.getJSONObject("data").getBoolean("needVerify")) {
                    showSwipeCaptcha();
                }
            } else {
                ToastUtil.showToast(context, result.getString("userMsg"));
            }
            return;
        }
        dialog.dismiss();
        // 61 秒倒计时：60, 59, ..., 0
        timerSubscription = rx.Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(61)
                .map(i -> countdownValue(60, i))
                .doOnSubscribe(() -> AccountUnbindActivity.this.resetSendCodeButton())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<Long>() {
                    @Override
                    @SuppressLint("DefaultLocale")
                    public void onNext(Long tick) {
                        // Each tick shows the seconds left, for example 60S then 59S, and keeps
                        // the button disabled and greyed.
                        sendCodeButton.setText(String.format("%dS", tick));
                        sendCodeButton.setTextIsSelectable(false);
                        sendCodeButton.setEnabled(false);
                        sendCodeButton.setTextColor(ContextCompat.getColor(context, R.color.es_9c));
                    }

                    @Override
                    public void onCompleted() {
                        // After the 61st value the button becomes tappable again, showing 重新获取 in
                        // the red colour.
                        sendCodeButton.setText("重新获取");
                        sendCodeButton.setTextIsSelectable(true);
                        sendCodeButton.setEnabled(true);
                        sendCodeButton.setTextColor(ContextCompat.getColor(context, R.color.es_r));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged, so the button then stays disabled with the last
                        // count shown.
                        LogUtils.e(e.getMessage());
                    }
                });
    }
}
