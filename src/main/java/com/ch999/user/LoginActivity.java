/*
 * Runs every sign-in path on one screen. The mode field decides which inputs setUp shows and what
 * submit sends: password, SMS code, or register-then-login. The code is sent only to a valid
 * mobile number and may first require a slide captcha. WeChat's code arrives through the bus in
 * onPostEvent. QQ and one-key sign-in finish through their SDK callbacks. Every route ends in
 * LoginCallback, which stores the user in BaseInfo, forwards to a gated target page if one is set,
 * and closes the screen. The progress dialog is shown before each login request and dismissed by
 * whichever callback answers.
 */
package com.ch999.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ch999.commonUI.ToastUtil;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.jiujibase.util.AppConfigUtils;
import com.ch999.jiujibase.util.LoginAwareJsonCallback;
import com.ch999.jiujibase.view.PririlixBaseActivity;
import com.ch999.jiujibase.view.SwipeCaptchaDialog;
import com.ch999.jiujibase.util.OneKeyLoginSwitch;
import com.ch999.user.helper.LoginAuthListener;
import com.ch999.user.helper.OneKeyLoginHelper;
import com.ch999.user.model.CMCCLoginData;
import com.ch999.user.request.UserApi;
import com.ch999.util.NewUserData;
import com.scorpio.baselib.http.callback.ResponseParser;
import com.scorpio.mylib.Routers.Router;
import com.scorpio.mylib.ottoBusProvider.BusEvent;
import com.scorpio.mylib.ottoBusProvider.BusProvider;
import com.squareup.otto.Subscribe;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import config.AppKeys;
import config.EventTypes;
import okhttp3.Call;
import router.RoutePath;

/**
 * The sign-in screen (route "login"): phone or user name with the password, or the phone with an
 * SMS code; registering with phone, SMS code and password; WeChat, QQ and one-key (carrier number)
 * sign-in. A signed-in user
 * is kept in BaseInfo, and a login-gated page the router sent here (Router.KEY_LOGIN_TARGET) is
 * opened after, with the extras it was opened with.
 */
@RoutePath("login")
public class LoginActivity extends PririlixBaseActivity implements View.OnClickListener {
    /**
     * The mode value is also the login type given to userApi.login, which submit passes through
     * unchanged.
     */
    private static final int MODE_PASSWORD = 1;
    private static final int MODE_SMS = 2;
    private static final int MODE_REGISTER = 3;
    private static final int MODE_ONE_KEY = 3;
    /**
     * The state sent with the WeChat authorisation request.
     */
    public static final String WX_STATE = "Login_WX";

    private EditText phoneInput;
    private EditText passwordInput;
    private EditText codeInput;
    private TextView sendCodeButton;
    private Button loginButton;
    private TextView modeSwitch;
    private TextView registerSwitch;
    /**
     * The screen always opens in password mode, and the field is not saved across recreation.
     */
    private int mode = MODE_PASSWORD;
    private final UserApi userApi = new UserApi();
    private final OneKeyLoginHelper oneKeyLogin = new OneKeyLoginHelper();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Registration lets onPostEvent receive the WeChat code. onDestroy unregisters it so the
        // bus doesn't keep a destroyed screen.
        BusProvider.getInstance().register(this);
        findViewById();
        setUp();
        // A captcha restored after recreation has lost its listener, so it is re-attached here. A
        // pass then sends the code to the phone now in the input, with checked true.
        SwipeCaptchaDialog captcha = (SwipeCaptchaDialog) getSupportFragmentManager()
                .findFragmentByTag(SwipeCaptchaDialog.class.getName());
        if (captcha != null) {
            captcha.setOnSuccessListener(() -> sendCode(phoneInput.getText().toString().trim(), true));
        }
    }

    @Override
    protected void onDestroy() {
        // The one-key helper is released before the bus is unregistered and the screen is torn
        // down.
        oneKeyLogin.release();
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void findViewById() {
        phoneInput = findViewById(R.id.et_login_phone);
        passwordInput = findViewById(R.id.et_login_password);
        codeInput = findViewById(R.id.et_login_code);
        sendCodeButton = findViewById(R.id.tv_login_send_code);
        loginButton = findViewById(R.id.btn_login);
        modeSwitch = findViewById(R.id.tv_login_mode);
        registerSwitch = findViewById(R.id.tv_login_register);
        findViewById(R.id.iv_login_close).setOnClickListener(this);
        findViewById(R.id.tv_login_wechat).setOnClickListener(this);
        findViewById(R.id.tv_login_qq).setOnClickListener(this);
        findViewById(R.id.tv_login_one_key).setOnClickListener(this);
        // The one-key entry appears only when OneKeyLoginSwitch is enabled.
        findViewById(R.id.tv_login_one_key).setVisibility(OneKeyLoginSwitch.isEnabled() ? View.VISIBLE : View.GONE);
        sendCodeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        modeSwitch.setOnClickListener(this);
        registerSwitch.setOnClickListener(this);
    }

    @Override
    public void setUp() {
        // Password mode shows the password and hides the code row. SMS mode hides the password and
        // shows the code. Register shows both, relabels the button "注册并登录" and hides its own link.
        passwordInput.setVisibility(mode == MODE_SMS ? View.GONE : View.VISIBLE);
        findViewById(R.id.ll_login_code).setVisibility(mode == MODE_PASSWORD ? View.GONE : View.VISIBLE);
        phoneInput.setHint(mode == MODE_PASSWORD ? "手机号/用户名" : "手机号");
        loginButton.setText(mode == MODE_REGISTER ? "注册并登录" : "登录");
        modeSwitch.setText(mode == MODE_PASSWORD ? "验证码登录" : "密码登录");
        registerSwitch.setVisibility(mode == MODE_REGISTER ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        String phone = phoneInput.getText().toString().trim();
        if (id == R.id.iv_login_close) {
            finish();
        } else if (id == R.id.tv_login_mode) {
            // From SMS or register this goes back to password mode. Only password mode switches to
            // SMS.
            mode = mode == MODE_PASSWORD ? MODE_SMS : MODE_PASSWORD;
            setUp();
        } else if (id == R.id.tv_login_register) {
            mode = MODE_REGISTER;
            setUp();
        } else if (id == R.id.tv_login_send_code) {
            // Only sending a code needs a valid mobile number. submit accepts any non-empty text,
            // such as a user name in password mode.
            if (!AppConfigUtils.isMobileNumber(phone)) {
                ToastUtil.showToast(context, "请输入正确的手机号码");
                return;
            }
            sendCode(phone, false);
        } else if (id == R.id.btn_login) {
            submit(phone);
        } else if (id == R.id.tv_login_wechat) {
            // The answer doesn't come back here. onPostEvent takes the code that arrives as a
            // WX_AUTH bus event.
            IWXAPI wxApi = WXAPIFactory.createWXAPI(context, AppKeys.WX_APP_ID, true);
            wxApi.registerApp(AppKeys.WX_APP_ID);
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = WX_STATE;
            // Both a missing WeChat app and a request that couldn't be sent show the same install
            // prompt.
            if (!wxApi.isWXAppInstalled() || !wxApi.sendReq(req)) {
                ToastUtil.showToast(context, "请安装微信");
            }
        } else if (id == R.id.tv_login_one_key) {
            oneKeyLogin.startOneKeyLogin(this, new LoginAuthListener() {
                @Override
                public void onCustomViewClick() {
                    // The SDK's custom view returns the user to password sign-in.
                    mode = MODE_PASSWORD;
                    setUp();
                }

                @Override
                public void onTokenReceived(@NonNull String token) {
                    // The carrier token is first turned into a mobile number and a token. Those
                    // two then sign in as the login's phone and credential with MODE_ONE_KEY, and
                    // LoginCallback or the onError below dismisses the dialog.
                    dialog.show();
                    userApi.validToken(context, token, new ActivityJsonCallback<CMCCLoginData>(context, new ResponseParser()) {
                        @Override
                        public void onSucc(Object data, String extraData, String extraMsg, int id) {
                            CMCCLoginData number = (CMCCLoginData) data;
                            userApi.login(context, number.getMobile(), number.getToken(), MODE_ONE_KEY, "", "", "", new LoginCallback());
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dialog.dismiss();
                            ToastUtil.showToast(context, e.getMessage());
                        }
                    });
                }

                @Override
                public void onPrivacyCheckChanged(boolean checked) {
                }
            });
        } else if (id == R.id.tv_login_qq) {
            // The QQ SDK is given the same FileProvider authority that the upgrade screen uses.
            Tencent tencent = Tencent.createInstance(AppKeys.qqAppId, this, getPackageName() + ".fileProvider");
            tencent.login(this, "all", new IUiListener() {
                @Override
                public void onComplete(Object response) {
                    JSONObject token = JSON.parseObject(String.valueOf(response));
                    // QQ signs in as type "2" with its openid and an empty unionId.
                    thirdPartyLogin("2", token.getString("openid"), "");
                }

                @Override
                public void onError(UiError e) {
                    ToastUtil.showToast(context, "QQ授权失败！");
                }

                @Override
                public void onCancel() {
                    ToastUtil.showToast(context, "已取消QQ登录");
                }

                @Override
                public void onWarning(int i) {
                }
            });
        }
    }

    /**
     * The checks run in order: phone, then password (skipped in SMS mode), then code (skipped in
     * password mode). Register needs all three. The password is not trimmed, but the code is.
     */
    private void submit(String phone) {
        String password = passwordInput.getText().toString();
        String code = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(context, "请输入手机号码");
            return;
        }
        if (mode != MODE_SMS && TextUtils.isEmpty(password)) {
            ToastUtil.showToast(context, "请输入密码");
            return;
        }
        if (mode != MODE_PASSWORD && TextUtils.isEmpty(code)) {
            ToastUtil.showToast(context, "请输入验证码");
            return;
        }
        dialog.show();
        if (mode == MODE_REGISTER) {
            // A successful registration signs in right away as a password login with the same
            // phone and password. The dialog stays up until LoginCallback answers.
            userApi.register(context, phone, code, password, "", new ActivityJsonCallback<NewUserData.DataBean>(context, new ResponseParser()) {
                @Override
                public void onSucc(Object data, String extraData, String extraMsg, int id) {
                    userApi.login(context, phone, password, MODE_PASSWORD, "", "", "", new LoginCallback());
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    dialog.dismiss();
                    ToastUtil.showToast(context, e.getMessage());
                }
            });
        } else {
            // In SMS mode the code takes the password's place, and the mode itself goes along as
            // the login type.
            userApi.login(context, phone, mode == MODE_SMS ? code : password, mode, "", "", "", new LoginCallback());
        }
    }

    /** The SMS code of the SMS login or of registering; a slide check first when the server asks. */
    private void sendCode(String phone, boolean checked) {
        // This callback serves only the SMS-login path. Register codes use the plain callback
        // below and never trigger the captcha.
        LoginAwareJsonCallback<String> callback = new LoginAwareJsonCallback<String>(context, new ResponseParser()) {
            @Override
            public void onSucc(Object data, String extraData, String extraMsg, int id) {
                JSONObject result = JSON.parseObject(data.toString());
                // Code 2001 with data.needVerify true opens the slide captcha instead of toasting.
                // Passing it calls sendCode again with checked true. The tag lets onCreate find
                // the dialog after recreation.
                if (result.getIntValue("code") == 2001 && result.getJSONObject("data") != null
                        && result.getJSONObject("data").getBooleanValue("needVerify")) {
                    SwipeCaptchaDialog captcha = SwipeCaptchaDialog.newInstance();
                    captcha.setOnSuccessListener(() -> sendCode(phone, true));
                    captcha.show(getSupportFragmentManager(), SwipeCaptchaDialog.class.getName());
                    return;
                }
                // The server's userMsg is shown when present, and "验证码已发送" otherwise.
                ToastUtil.showToast(context, TextUtils.isEmpty(result.getString("userMsg")) ? "验证码已发送" : result.getString("userMsg"));
                codeInput.requestFocus();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, e.getMessage());
            }
        };
        if (mode == MODE_REGISTER) {
            userApi.sendRegisterVerify(context, phone, "", new ActivityJsonCallback<String>(context, new ResponseParser()) {
                @Override
                public void onSucc(Object data, String extraData, String extraMsg, int id) {
                    ToastUtil.showToast(context, "验证码已发送");
                    codeInput.requestFocus();
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtil.showToast(context, e.getMessage());
                }
            });
        } else {
            // checked is false on the first try and true only after a passed captcha.
            userApi.sendDynamicPwdSms(context, phone, "", checked, callback);
        }
    }

    /** WeChat's sign-in code (from the WeChat callback): its account, then the user bound to it. */
    @Subscribe
    public void onPostEvent(BusEvent event) {
        // Other bus events and WX_AUTH events with an empty code are ignored.
        if (event.getAction() != EventTypes.WX_AUTH || TextUtils.isEmpty(event.getContent())) {
            return;
        }
        userApi.getWeixinAccessToken(context, AppKeys.WECHAT_APP_ID, "YOUR_WECHAT_APP_SECRET", event.getContent(),
                new LoginAwareJsonCallback<String>(context, new ResponseParser()) {
                    @Override
                    public void onSucc(Object data, String extraData, String extraMsg, int id) {
                        JSONObject token = JSON.parseObject(data.toString());
                        // WeChat signs in as type "1" with both its openid and its unionid.
                        thirdPartyLogin("1", token.getString("openid"), token.getString("unionid"));
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(context, "微信授权失败");
                    }
                });
    }

    /**
     * The dialog is shown here, and the LoginCallback answer dismisses it.
     */
    private void thirdPartyLogin(String type, String openId, String unionId) {
        dialog.show();
        userApi.qqOrWeixinLogin(context, type, openId, unionId, new LoginCallback());
    }

    /** A login answer (the whole JSON): code 0 signs the user in. */
    private class LoginCallback extends LoginAwareJsonCallback<String> {
        LoginCallback() {
            super(context, new ResponseParser());
        }

        @Override
        public void onSucc(Object data, String extraData, String extraMsg, int id) {
            dialog.dismiss();
            JSONObject result = JSON.parseObject(data.toString());
            JSONObject user = result.getJSONObject("data");
            // A non-zero code or a missing data object leaves the user on this screen, with the
            // server's userMsg as the toast.
            if (result.getIntValue("code") != 0 || user == null) {
                ToastUtil.showToast(context, result.getString("userMsg"));
                return;
            }
            BaseInfo info = BaseInfo.getInstance(context);
            // The session (userId, token, signTicket) is stored first, and then the profile fields
            // other screens read from BaseInfo.
            info.login(user.getString("userId"), user.getString("token"), user.getString("signTicket"));
            info.update("mobile", user.getString("mobile"));
            info.update("username", user.getString("userName"));
            info.update("userface", user.getString("avatar"));
            BusProvider.getInstance().post(new BusEvent(110047));
            ToastUtil.showToast(context, "登录成功");
            String target = getIntent().getStringExtra(Router.KEY_LOGIN_TARGET);
            if (!TextUtils.isEmpty(target)) {
                // the extras the gated page was opened with go on to it
                Bundle extras = getIntent().getExtras();
                // The target key itself is removed, so the gated page gets only its own extras.
                extras.remove(Router.KEY_LOGIN_TARGET);
                Router.open(context, target, extras);
            }
            // RESULT_OK tells a caller that started this screen for a result that sign-in
            // succeeded. The screen closes whether or not a target was opened.
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            dialog.dismiss();
            ToastUtil.showToast(context, e.getMessage());
        }
    }
}
