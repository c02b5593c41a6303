/*
 * Lets the user replace their account mobile number using an SMS verification code. setUp reads
 * the "update" extra into updateInfo, binds Rx text watchers that gate the submit button, and
 * builds the presenter and a 60-second resend countdown. Tapping get-code checks the number and
 * asks the presenter to send a code; the reply lands in onUserManageData, which either opens a
 * swipe captcha whose success re-sends the code or starts the countdown. Submitting copies number
 * and code into updateInfo and calls updateMobile, and that reply posts a bus event with action
 * 10081 and closes the screen.
 */
package com.ch999.user.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.ch999.View.MDToolbar;
import com.ch999.commonUI.DensityUtil;
import com.ch999.commonUI.ToastUtil;
import com.ch999.jiujibase.util.AppConfigUtils;
import com.ch999.jiujibase.util.ChatConstants;
import com.ch999.jiujibase.util.ViewHelper;
import com.ch999.jiujibase.view.PririlixBaseActivity;
import com.ch999.jiujibase.view.SwipeCaptchaDialog;
import com.ch999.user.R;
import com.ch999.user.model.UpdateInfoData;
import com.ch999.user.presenter.UserInfoPresenter;
import com.ch999.user.request.UserCenterCallbacks;
import com.ch999.util.FullScreenUtils;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.scorpio.mylib.Tools.StringUtil;
import com.scorpio.mylib.ottoBusProvider.BusEvent;
import com.scorpio.mylib.ottoBusProvider.BusProvider;
import com.scorpio.mylib.utils.KeyboardUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class UserMobileUpdateActivity extends PririlixBaseActivity implements UserCenterCallbacks.UserManageView, View.OnClickListener {

    /**
     * Set to this activity in onCreate; the timer callbacks touch views only while it is non-null.
     */
    private Context host;
    private MDToolbar toolbar;
    /**
     * Holds the mobile and code passed to updateMobile; it comes from the "update" intent extra or
     * starts empty.
     */
    private UpdateInfoData updateInfo;
    private EditText et_content;
    private LinearLayout ll_verification_code;
    private EditText et_verification_code;
    private TextView tv_getcode;
    private Button tv_finish;
    private UserInfoPresenter presenter;
    /**
     * Built in setUp, started from onUserManageData and cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;

    /**
     * Used as the captcha success callback, so passing the captcha sends a code to whatever number
     * is in the field at that moment.
     */
    private void sendVerifyCode() {
        presenter.sendVerifyCode(context, et_content.getText().toString());
    }
    private void showCaptchaDialog() {
        SwipeCaptchaDialog captchaDialog = SwipeCaptchaDialog.newInstance();
        captchaDialog.setOnSuccessListener(this::sendVerifyCode);
        captchaDialog.show(getSupportFragmentManager(), SwipeCaptchaDialog.class.getName());
    }

    /**
     * Builds but does not start a 60 s timer that ticks once a second; onUserManageData starts it.
     */
    private void setupCountDownTimer() {
        int padding = SizeUtils.dp2px(15);
        tv_getcode.setPadding(padding,0,padding,0);
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (host != null) {
                    // Whole seconds left come from integer division, so 45200 ms shows "45s"; the
                    // button stays unclickable on every tick.
                    tv_getcode.setText(Html.fromHtml(millisUntilFinished / 1000 + "s"));
                    tv_getcode.setTextColor(context.getResources().getColor(R.color.es_gr));
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setCornerRadius(DensityUtil.dip2px(host,12));
                    gradientDrawable.setStroke(DensityUtil.dip2px(host, 0.5f), host.getResources().getColor(R.color.es_gr));
                    gradientDrawable.setColor(host.getResources().getColor(R.color.es_w));
                    tv_getcode.setBackgroundDrawable(gradientDrawable);
                    tv_getcode.setClickable(false);
                }

            }

            @Override
            public void onFinish() {
                if (host != null) {
                    // When the 60 s run out, the button turns red with the retry text and becomes
                    // clickable for another request.
                    tv_getcode.setText("重新获取");
                    tv_getcode.setTextColor(context.getResources().getColor(R.color.es_red1));
                    tv_getcode.setBackground(context.getResources().getDrawable(R.drawable.cornerbg_red));
                    tv_getcode.setTextSize(11);
                    tv_getcode.setClickable(true);
                }
            }
        };
    }

    @Override
    public void onUserManageSuccess(Object data) {

    }

    @Override
    public void onUserManageError(int code, String Message) {
        // Closes the progress dialog opened by the submit path and toasts the presenter's message
        // as is.
        ToastUtil.showToast(host, Message);
        dialog.dismiss();
    }

    @Override
    public void findViewById() {
        toolbar = findViewById(R.id.toolbar);
        et_content = findViewById(R.id.et_content);
        ll_verification_code = findViewById(R.id.ll_verification_code);
        et_verification_code = findViewById(R.id.et_verification_code);
        tv_getcode = findViewById(R.id.tv_getcode);
        tv_finish = findViewById(R.id.tv_finish);
        tv_getcode.setOnClickListener(this);
        tv_finish.setOnClickListener(this);
        // All three clickable views share onClick, which dispatches on view id.
        findViewById(R.id.tv_coustom_help).setOnClickListener(this);
    }

    @Override
    public void onUserManageMessage(String Message) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_getcode) {
            // Empty and malformed numbers stop here with a toast, before any request is made.
            if (StringUtil.isEmpty(et_content.getText().toString())) {
                ToastUtil.showToast(context, "请输入手机号码");
                return;
            }
            if (!AppConfigUtils.isMobileNumber(et_content.getText().toString())) {
                ToastUtil.showToast(context, "请输入正确的手机号码");
                return;
            }
            presenter.sendVerifyCode(context, et_content.getText().toString());
        } else if (v.getId() == R.id.tv_finish) {
            // An empty number returns without a message; the verification code is not checked on
            // this path.
            if (StringUtil.isEmpty(et_content.getText().toString())) {
                return;
            }
            if (updateInfo != null) {
                updateInfo.setMobile(et_content.getText().toString());
                updateInfo.setVerifyCode(et_verification_code.getText().toString());
                // The dialog stays up until onUserManageData or onUserManageError dismisses it.
                dialog.show();
                presenter.updateMobile(host,updateInfo.getMobile(), updateInfo.getVerifyCode());
            }
        } else if (v.getId() == R.id.tv_coustom_help) {
            ChatConstants.startChat(host, "", null, 0L);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_info_mobile);
        FullScreenUtils.setFullScreenDefault(this, findViewById(R.id.fake_status_bar), !ViewHelper.isDarkMode(context));
        // host is assigned before findViewById and setUp, so every later callback sees it
        // non-null.
        host = this;
        findViewById();
        setUp();
        // After recreation the fragment manager restores a shown captcha dialog by its tag, but
        // not its success listener, so the method reference is attached again.
        SwipeCaptchaDialog captcha = (SwipeCaptchaDialog) getSupportFragmentManager()
                .findFragmentByTag(SwipeCaptchaDialog.class.getName());
        if (captcha != null) {
            captcha.setOnSuccessListener(this::sendVerifyCode);
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling stops pending ticks from updating the views of a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void setUp() {
        // Without the extra an empty UpdateInfoData is used, so submitting still has an object to
        // fill.
        if (getIntent().hasExtra("update")) {
            updateInfo = (UpdateInfoData) getIntent().getSerializableExtra("update");
        } else {
            updateInfo = new UpdateInfoData();
        }
        toolbar.setBackTitle(" ");
        toolbar.setBackTitleColor(getResources().getColor(R.color.dark));
        toolbar.setBackIcon(R.mipmap.icon_back_black);
        toolbar.setMainTitleColor(getResources().getColor(R.color.dark));
        toolbar.setRightTitle("");
        toolbar.getRightTitleView().setTextColor(ContextCompat.getColor(context, R.color.es_9c));
        toolbar.setToolbarBackgroud(getResources().getColor(R.color.es_w));
        toolbar.setOnMenuClickListener(new MDToolbar.MenuClickListener() {
            @Override
            public void onMenuClick() {
            }

            @Override
            public void onBackClick() {
                finish();
            }

        });
        // The watchers only read the two input fields and toggle the submit button, so binding
        // them before the presenter and timer exist is fine.
        bindInputListeners();
        toolbar.setMainTitle("更换手机号");
        et_content.setHint("请输入新的手机号码");
        et_content.setInputType(InputType.TYPE_CLASS_PHONE);
        et_verification_code.setInputType(InputType.TYPE_CLASS_NUMBER);
        ll_verification_code.setVisibility(View.VISIBLE);
        presenter = new UserInfoPresenter(this);
        setupCountDownTimer();
    }

    private void bindInputListeners() {
        // textChanges emits the current text on subscribe; skip(1) drops that first value so only
        // user edits are handled.
        Observable<CharSequence> phoneInput = RxTextView.textChanges(et_content).skip(1);
        // debounce fires 200 ms after the last keystroke on another scheduler, hence observeOn the
        // main thread before touching views; stream errors go to a handler that ignores them.
        phoneInput.debounce(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(charSequence -> {
            onPhoneInputChanged(charSequence);
        }, throwable -> onPhoneStreamError(throwable));
        RxTextView.textChanges(et_verification_code).skip(1).debounce(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(charSequence -> {
            onCodeInputChanged(charSequence);
        }, throwable -> onCodeStreamError(throwable));
    }


    /**
     * Disabled also dims the button to 40% opacity, besides blocking clicks.
     */
    private void setSubmitEnabled(boolean enabled) {
        tv_finish.setAlpha(enabled ? 1f : 0.4f);
        tv_finish.setEnabled(enabled);
    }

    /**
     * Submit is enabled only when the number passes RegexUtils.isMobileSimple and the code field
     * is non-empty; for example, a valid number with an empty code keeps it disabled.
     */
    private void onPhoneInputChanged(CharSequence charSequence) {
        if (RegexUtils.isMobileSimple(charSequence)) {
            setSubmitEnabled(!et_verification_code.getText().toString().isEmpty());
        } else {
            setSubmitEnabled(false);
        }
    }

    private static void onPhoneStreamError(Throwable throwable) {
    }

    /**
     * Mirrors the phone check, except that here the number only has to be non-empty, not match the
     * mobile pattern.
     */
    private void onCodeInputChanged(CharSequence charSequence) {
        if (!TextUtils.isEmpty(charSequence)) {
            setSubmitEnabled(!et_content.getText().toString().isEmpty());
        } else {
            setSubmitEnabled(false);
        }
    }

    private static void onCodeStreamError(Throwable throwable) {
    }

    @Override
    public void onUserManageData(int what, Object data) {
        // 1056771: result of the verification code request
        if (what == 1056771) {
            JSONObject jsonObject = JSON.parseObject(data.toString());
            // Code 2001 with data.needVerify true opens the captcha, with needVerify false does
            // nothing, and without usable data just toasts userMsg.
            if (jsonObject.getInteger("code") == 2001) {
                if (jsonObject.getJSONObject("data") != null
                        && !StringUtil.isEmpty(jsonObject.getJSONObject("data").toString())
                        && jsonObject.getJSONObject("data").containsKey("needVerify")) {
                    if (jsonObject.getJSONObject("data").getBoolean("needVerify")) {
                        showCaptchaDialog();
                    }
                } else {
                    ToastUtil.showMessage(context, jsonObject.getString("userMsg"));
                }
            } else {
                // Any other code counts as a sent code: toast, start the 60 s countdown, then move
                // focus and the keyboard to the code field.
                ToastUtil.showMessage(context, jsonObject.getString("userMsg"));
                if (countDownTimer != null) {
                    countDownTimer.start();
                } else {
                    // The timer is rebuilt first if it is missing.
                    setupCountDownTimer();
                    countDownTimer.start();
                }
                et_verification_code.requestFocus();
                KeyboardUtil.showSoftInput(context, et_verification_code);
            }
        } else {
            // Any other what value is the updateMobile reply: the text of data, or the default
            // message when it is empty, is posted on the bus with action 10081 before the screen
            // closes.
            dialog.dismiss();
            String message = String.valueOf(data);
            if (StringUtil.isEmpty(message)) {
                message = "保存成功";
            }
            BusEvent busEvent = new BusEvent();
            busEvent.setAction(10081);
            busEvent.setContent(message);
            BusProvider.getInstance().post(busEvent);
            finish();
        }
    }
}
