/*
 * Shows and edits the signed-in user's account settings: the masked phone number, WeChat and QQ
 * binding, the login password entry, the order-adding SMS check switch and the biometric login
 * switch. onCreate sets the layout, registers on the event bus, wires views and click handlers in
 * findViewById and builds the presenters in setUp. onResume reloads the binding status, which
 * fills the WeChat and QQ labels and the bindUserInfo field that onClick reads to choose between
 * unbinding and binding. Results come back through the presenter callback interfaces and bus
 * events, and the shared loading dialog is shown before requests and dismissed in those callbacks
 * or on resume.
 */
package com.ch999.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import router.RouterPath;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ch999.View.LoadingDialog;
import com.ch999.commonUI.DensityUtil;
import com.ch999.commonUI.ToastUtil;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.data.BaseUserInfoData;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.jiujibase.util.AppConfigUtils;
import com.ch999.jiujibase.util.ViewHelper;
import com.ch999.jiujibase.view.PririlixBaseActivity;
import com.ch999.user.biometric.BiometricCallback;
import com.ch999.user.biometric.BiometricHelper;
import com.ch999.user.biometric.LoginBiometricConfig;
import com.ch999.user.model.BindUserInfo;
import com.ch999.user.model.UpdateInfoData;
import com.ch999.user.model.UserBindManageData;
import com.ch999.user.presenter.AuthConstants;
import com.ch999.user.presenter.UserCenterPresenter;
import com.ch999.user.presenter.UserInfoPresenter;
import com.ch999.user.request.UserBindApi;
import com.ch999.user.request.UserCallbacks;
import com.ch999.user.request.UserCenterCallbacks;
import com.ch999.user.view.UserMobileUpdateActivity;
import com.ch999.util.FullScreenUtils;
import com.kyleduo.switchbutton.SwitchButton;
import com.scorpio.baselib.http.HttpClient;
import com.scorpio.baselib.http.callback.ResponseParser;
import com.scorpio.mylib.Routers.Router.RouterBuilder;
import com.scorpio.mylib.ottoBusProvider.BusEvent;
import com.scorpio.mylib.ottoBusProvider.BusProvider;
import com.scorpio.mylib.utils.PreferenceCache;
import com.squareup.otto.Subscribe;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import okhttp3.Call;

@RouterPath({
        "https://m.mall.example/event/1363.html",
        "https://m.mall.example/user/bindaccount",
        "accountManager",
        "https://m.mall.example/wechat/bind"
})
public class AccountManagerActivity extends PririlixBaseActivity implements View.OnClickListener, UserCallbacks.AccountView, UserCenterCallbacks.OrderCallback, UserCenterCallbacks.RecommendView, UserCenterCallbacks.UserManageView {

    private ImageView backButton;
    private LinearLayout pwdLayout;
    private LinearLayout qqLayout;
    private LinearLayout weixinLayout;

    // Sent as the state of the WeChat auth request in bindWeixin; being public and static, it can
    // be read without an instance of this screen.
    public static String wxAuthState = "AccountManager_WX";
    private TextView phoneText;
    private TextView weixinText;
    private TextView qqText;
    private AuthConstants bindPresenter;
    private UserCenterPresenter verifyPresenter;
    private UserInfoPresenter userInfoPresenter;
    private SwitchButton addCodeSwitch;
    private String userMobile;
    private TextView destroyAccountText;
    private LinearLayout fingerprintLayout;
    private SwitchButton biometricSwitch;
    private ViewGroup accountMergeLayout;
    // Null until loadBindStatus succeeds; onClick treats null as not bound, so tapping WeChat or
    // QQ before the load finishes starts a new bind flow.
    private BindUserInfo bindUserInfo;

    private UserBindApi bindInfoRequest;
    String simpleClassName = getClass().getSimpleName();
    // Reused for every add-code change; onAddCodeConfirmed overwrites addCode and the update code
    // before serializing it.
    private UpdateInfoData updateInfo = new UpdateInfoData();
    private Tencent tencent;
    private IWXAPI wxApi;
    // Kept as a field because onActivityResult must hand the QQ result to the same listener that
    // loginWithQq created; null until a login starts.
    private IUiListener qqLoginListener;
    /** 多次校验失败后锁定，需重启APP才能再尝试 */
    private boolean biometricLocked = false;

    // Reads the mobile from the BaseInfo cache and stores it in userMobile, which also keys the
    // stored biometric setting. An 11-character number is masked: "13812345678" gives "138" +
    // "****" + substring(7) "5678" = "138****5678". Other lengths are shown unchanged, and an
    // empty number hides the label.
    private void refreshPhoneDisplay() {
        userMobile = BaseInfo.getInstance(context).getInfo().getUserMobile();
        if (!TextUtils.isEmpty(userMobile)) {
            phoneText.setVisibility(View.VISIBLE);
            if (userMobile.length() == 11) {
                phoneText.setText(userMobile.substring(0, 3) + "****" + userMobile.substring(7));
            } else {
                phoneText.setText(userMobile);
            }
        } else {
            phoneText.setVisibility(View.GONE);
            phoneText.setText("未绑定");
        }
    }

    // Writes the setting under the current userMobile and mirrors it on the switch, so the stored
    // value and the UI stay in step.
    private void setBiometricEnabled(boolean enabled) {
        LoginBiometricConfig.setLoginSwitch(userMobile, enabled);
        biometricSwitch.setChecked(enabled);
    }

    // Runs the biometric prompt. Success does not itself turn the switch on: it shows the loading
    // dialog and submits the returned password through verifyPresenter. Failure turns the setting
    // off.
    private void verifyBiometric() {
        BiometricHelper.authenticate(false, AccountManagerActivity.this, new BiometricCallback() {
            @Override
            public void onFailed() {
                setBiometricEnabled(false);
            }

            @Override
            public void onSucceeded(@Nullable String password) {
                dialog.show();
                verifyPresenter.submitCode(context, password);
            }

            @Override
            public void onChange() {
            }

            @Override
            public void onError(int errorCode, @NonNull String errString) {
                // Code 7 sets biometricLocked, so later taps are refused in tryBiometricAuth
                // without prompting. An empty errString falls back to a generic warning. Every
                // branch, the silent one included, ends with the setting turned off.
                if (errorCode == 7) {
                    biometricLocked = true;
                    ToastUtil.showWarning(context, "多次校验失败，请重启APP再尝试");
                } else if (errorCode == 13) {
                    // 用户主动取消，不做处理
                } else {
                    ToastUtil.showWarning(context, TextUtils.isEmpty(errString) ? "验证失效，请稍后重试" : errString);
                }
                setBiometricEnabled(false);
            }
        });
    }

    // Handles a tap on the biometric switch. When locked or when the device check fails, the
    // switch is re-synced from the stored setting, so it never shows a value that was not saved.
    // Turning off needs no verification; turning on goes through verifyBiometric.
    private void tryBiometricAuth() {
        if (biometricLocked) {
            ToastUtil.showWarning(context, "多次校验失败，请重启APP再尝试");
            biometricSwitch.setChecked(LoginBiometricConfig.isLoginSwitchOn(userMobile));
            return;
        }
        if (!BiometricHelper.checkAvailable(context, true)) {
            biometricSwitch.setChecked(LoginBiometricConfig.isLoginSwitchOn(userMobile));
            return;
        }
        if(LoginBiometricConfig.isLoginSwitchOn(userMobile)) {
            //关闭生物识别
            setBiometricEnabled(false);
        } else {
            verifyBiometric();
        }

    }

    // isOpen is the switch state after the tap, as passed by onClick. Confirming sends the change;
    // cancelling flips the switch back.
    private void showAddCodeConfirm(boolean isOpen) {
        String tip1 = "开启加单短信验证后，工作人员必须得到系统向您发送的短信验证码才能添加订单，确认开启吗？";
        String tip2 = "关闭加单短信验证后，工作人员为您添加订单时无需您的验证就可添加订单，确认关闭吗？";
        String message = isOpen ? tip1 : tip2;
        String positiveText = isOpen ? "立即开启" : "继续关闭";
        DensityUtil.showConfirmDialog(context, "温馨提示", message, positiveText, "我再想想", false,
                (dialog, which) -> onAddCodeConfirmed(isOpen, dialog, which),
                (dialog, which) -> onAddCodeCancelled(dialog, which));
    }

    // Marks the change as update code 9 and sends the whole UpdateInfoData as JSON. The cached
    // preference and the switch are re-synced from the server answer in onUserManageData.
    private void onAddCodeConfirmed(boolean isOpen, DialogInterface dialog, int which) {
        com.monkeylu.fastandroid.safe.a_2.c.g(this.dialog);
        updateInfo.setAddCode(isOpen);
        updateInfo.setUpdateCode(9);
        userInfoPresenter.updateProfile(context, JSON.toJSONString(updateInfo));
    }

    // Undoes the visual toggle: a tap that turned the switch on is reverted to off, and the
    // reverse.
    private void onAddCodeCancelled(DialogInterface dialog, int which) {
        addCodeSwitch.setChecked(!addCodeSwitch.isChecked());
    }

    private void onBiometricSwitchClicked(View view) {
        tryBiometricAuth();
    }

    // Only a logged-in user gets the request; it uses type 0, the same type that onOrderData
    // handles by opening the password screen.
    private void onLoginCheckResult(Boolean isLogin) {
        if (isLogin) {
            verifyPresenter.loadWithCallback(0, context);
        }
    }

    // Reuses a cached WeChat authorization when a unionid is stored, passing the cached openid,
    // unionid, nickname and WeChat info to bindThirdAccount with type 1. Otherwise it starts a
    // fresh WeChat auth. onSucc clears these cache keys after a successful bind.
    private void onBindWeixinConfirmed(DialogInterface dialog, int which) {
        String bindUnionid = PreferenceCache.get(this.context).getString("bindUnionid");
        if (!com.scorpio.mylib.Tools.StringUtil.isEmpty(bindUnionid)) {
            this.bindPresenter.bindThirdAccount(this.context,
                    PreferenceCache.get(this.context).getString("bindOpenid"),
                    1, false,
                    PreferenceCache.get(this.context).getString("bindUnionid"),
                    PreferenceCache.get(this.context).getString("bindNickname"),
                    "", true,
                    PreferenceCache.get(this.context).getString("bindWeixinInfo"),
                    "");
        } else {
            this.bindWeixin();
        }
    }

    // A message containing the marker "showMsg" is shown as a dialog with the marker removed, e.g.
    // "showMsgAlready bound" becomes "Already bound"; any other message is a toast.
    @Override
    public void onFail(String msg) {
        LoadingDialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        if (msg.contains("showMsg")) {
            DensityUtil.showMessageDialog(context, msg.replace("showMsg", ""));
        } else {
            ToastUtil.showMessage(context, msg);
        }
    }

    @Override
    public void onUserManageError(int code, String msg) {
        com.monkeylu.fastandroid.safe.a_2.c.e(dialog);
        ToastUtil.showMessage(context, msg);
    }

    // Dismisses the loading dialog and turns the biometric setting on for the current userMobile.
    @Override
    public void onRecommendStart() {
        dialog.dismiss();
        setBiometricEnabled(true);
    }

    @Override
    public void onRecommendError(String msg) {
        // Dismisses the loading dialog, warns, and leaves the biometric setting off.
        dialog.dismiss();
        ToastUtil.showWarning(context, msg);
        setBiometricEnabled(false);
    }

    // This and the next three callbacks are interface methods this screen does not react to.
    @Override
    public void showVerifyResult(Object obj) {
    }

    @Override
    public void onUserManageMessage(String data) {

    }

    @Override
    public void onFail(int code, String msg) {

    }

    @Override
    public void onUserManageSuccess(Object obj) {

    }

    // Shows the server's rebind tip for WeChat. Confirming goes to onBindWeixinConfirmed; the null
    // cancel listener means cancelling only closes the dialog.
    @Override
    public void showPasswordResult(Object obj) {
        UserBindManageData data = (UserBindManageData) obj;
        DensityUtil.showConfirmDialog(context, "微信绑定", data.getRebindTip().getRebindTips(), "绑定新账号", "取消", false, (dialog, which) -> onBindWeixinConfirmed(dialog, which), null);
    }

    // Proceeds only when "ret" is 0. The openid and access token are set on the Tencent instance
    // so UserInfo can fetch the profile. The nickname from that profile is then bound with type 2,
    // the same type onClick uses for QQ unbinding, with the openid as the account id. Logout is
    // called right after the profile request is issued, so the QQ session is not kept.
    public void handleQqLoginResult(JSONObject obj) {
        if (obj.getInteger("ret") == 0) {
            String token = obj.getString("openid");
            String accessToken = obj.getString("access_token");
            String expires = obj.getString("expires_in");

            tencent.setOpenId(token);
            tencent.setAccessToken(accessToken, expires);

            UserInfo userInfo = new UserInfo(this, tencent.getQQToken());
            IUiListener listener = new IUiListener() {
                @Override
                public void onComplete(Object response) {
                    if (response == null) {
                        return;
                    }
                    JSONObject jsonResponse = JSON.parseObject(response.toString());
                    String nickname = jsonResponse.getString("nickname");
                    bindPresenter.bindThirdAccount(context, token, 2, false, "", nickname, "", false, "", "");
                }

                @Override
                public void onError(UiError e) {

                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onWarning(int i) {

                }
            };
            userInfo.getUserInfo(listener);
            tencent.logout(this);
        }
    }

    // The QQ SDK delivers its login result through this hook; forwarding it is what makes
    // qqLoginListener fire.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener);
    }

    // Binds the views and listeners. The pay password row routes straight to "payPassword". The
    // account merge row is shown only when the app config enables it, and the fingerprint row only
    // when biometrics are supported. refreshPhoneDisplay runs here, before setUp, so userMobile is
    // set when setUp reads the biometric setting.
    @Override
    public void findViewById()  {
        this.backButton = this.findViewById(R.id.back);
        this.addCodeSwitch = findViewById(R.id.switch_addCode);
        this.phoneText = findViewById(R.id.tv_phone_bd);
        this.destroyAccountText = findViewById(R.id.tv_destory_account);
        this.biometricSwitch = findViewById(R.id.iv_biometric_switch);
        this.fingerprintLayout = findViewById(R.id.ll_fingerprint);
        this.accountMergeLayout = findViewById(R.id.ll_account_merge);
        destroyAccountText.setOnClickListener(this);
        accountMergeLayout.setOnClickListener(this);
        accountMergeLayout.setVisibility(AppConfigUtils.isAccountMergeEnabled() ? View.VISIBLE : View.GONE);
        this.pwdLayout = findViewById(R.id.ll_pwd);
        pwdLayout.setOnClickListener(this);
        findViewById(R.id.ll_pay_pwd).setOnClickListener(v -> new RouterBuilder().url("payPassword").context(context).go());
        this.qqLayout = findViewById(R.id.ll_QQ);
        qqLayout.setOnClickListener(this);
        this.weixinLayout = findViewById(R.id.ll_weixin);
        weixinLayout.setOnClickListener(this);
        weixinText = findViewById(R.id.tv_weixin_bd);
        qqText = findViewById(R.id.tv_qq_bd);
        findViewById(R.id.ll_phone).setOnClickListener(this);
        addCodeSwitch.setOnClickListener(this);
        bindInfoRequest = new UserBindApi(this);
        refreshPhoneDisplay();
        backButton.setOnClickListener(this);
        fingerprintLayout.setVisibility(BiometricHelper.isSupported() ? View.VISIBLE : View.GONE);
        biometricSwitch.setOnClickListener(this::onBiometricSwitchClicked);
    }

    // Must run after findViewById, since it uses addCodeSwitch and userMobile. The add-code switch
    // starts from the cached preference, false when nothing is stored.
    @Override
    public void setUp() {
        bindPresenter = new AuthConstants(this);
        verifyPresenter = new UserCenterPresenter(this, this);
        userInfoPresenter = new UserInfoPresenter(this);
        addCodeSwitch.setChecked(config.AgreementPreferences.getBoolean("user_add_order_switch", false));
        biometricSwitch.setChecked(LoginBiometricConfig.isLoginSwitchOn(userMobile));
    }


    // Type 0 carries a boolean under "data": true opens "selectUpdatePwd" with flag 0, false with
    // flag 1, both with select 0. Other types are ignored.
    @Override
    public void onOrderData(int type, Object data) {

        JSONObject orderJson = JSON.parseObject(data.toString());
        switch (type) {
            case 0:
                Boolean isNoNeedPwd = orderJson.getBoolean("data");
                Bundle bundle = new Bundle();
                bundle.putInt("flag", isNoNeedPwd ? 0 : 1);
                bundle.putInt("select", 0);
                new RouterBuilder().bundle(bundle).url("selectUpdatePwd").context(context).go();
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshView() {
    }

    @Override
    public void onRequestStart() {
    }

    // The checks are separate ifs rather than else-ifs; each view id matches at most one of them,
    // so at most one action runs per click.
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            this.finish();
        }
        // A bound QQ account opens the unbind screen with type 2 and an empty unionid; otherwise
        // the QQ login and bind flow starts.
        if (id == R.id.ll_QQ) {
            if (bindUserInfo != null && bindUserInfo.isQqBind()) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                bundle.putString("openid", bindUserInfo.getQqopenid());
                bundle.putString("unionid", "");
                bundle.putString("nickName", bindUserInfo.getQqnickname());
                new RouterBuilder().bundle(bundle).url("accountUnbind").context(context).go();
            } else {
                loginWithQq();
            }
        }
        // A bound WeChat account opens "selectUpdatePwd" with select 1 and the WeChat ids;
        // otherwise a WeChat auth starts.
        if (id == R.id.ll_weixin) {
            if (bindUserInfo != null && bindUserInfo.isWxBind()) {
                Bundle bundle = new Bundle();
                bundle.putInt("select", 1);
                bundle.putString("openid", bindUserInfo.getWxopenid());
                bundle.putString("unionid", bindUserInfo.getUserWxInfo().getUnionid());
                bundle.putString("nickName", bindUserInfo.getWxnickname());
                new RouterBuilder().bundle(bundle).url("selectUpdatePwd").context(context).go();
            } else {
                bindWeixin();
            }
        }
        // Passes the current mobile with update code 4 to the phone update screen.
        if (id == R.id.ll_phone) {
            UpdateInfoData update = new UpdateInfoData();
            update.setUpdateCode(4);
            update.setMobile(BaseInfo.getInstance(context).getInfo().getUserMobile());
            Intent intent = new Intent(context, UserMobileUpdateActivity.class);
            intent.putExtra("update", update);
            startActivity(intent);
        }
        // Checks login state first; the password screen is reached only through onLoginCheckResult
        // and onOrderData.
        if (id == R.id.ll_pwd) {
            BaseInfo.getInstance(context).checkLogin().subscribe(isLogin -> onLoginCheckResult(isLogin));
        }
        if (id == R.id.tv_destory_account) {
            com.ch999.jiujibase.util.LinkOpener.open(context, config.ApiUrls.getHost() + "/member/edit/log-off/info");
        }
        if (id == R.id.ll_account_merge) {
            com.ch999.jiujibase.util.LinkOpener.open(context, config.ApiUrls.getHost() + "/member/merge-accounts/list");
        }
        // The switch has already toggled, so its checked state is the value the user is asking
        // for.
        if (id == R.id.switch_addCode) {
            showAddCodeConfirm(this.addCodeSwitch.isChecked());
        }
    }

    @Subscribe
    public void onPostEvent(BusEvent mEvent) {
        // For WeChat auth events the content is the returned auth code; an empty code is dropped,
        // and any other code is bound through bindWeixinByCode.
        if (mEvent.getAction() == config.EventTypes.WX_AUTH) {
            String data = mEvent.getContent();
            if (!TextUtils.isEmpty(data)) {
                bindPresenter.bindWeixinByCode(this.context, data, false);
            }
        } else if (mEvent.getAction() == 10081) {
            ToastUtil.showToast(context, mEvent.getContent());
            userInfoPresenter.loadBaseInfo(context);
        }
    }

    // Creates and registers the WeChat API on each call. The request asks for scope
    // "snsapi_userinfo" and carries wxAuthState; the reply comes back later as a bus event, and
    // onResume dismisses the loading dialog when the user returns.
    public void bindWeixin() {
        this.wxApi = WXAPIFactory.createWXAPI(context, config.AppKeys.WX_APP_ID, true);
        this.wxApi.registerApp(config.AppKeys.WX_APP_ID);
        // An old or missing WeChat only triggers this toast; no dialog is shown and no auth
        // request is sent.
        if (wxApi.getWXAppSupportAPI() < 570425345 || !wxApi.isWXAppInstalled()) {
            ToastUtil.showToast(context, "请安装微信");
            return;
        }
        dialog.show();
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = wxAuthState;
        this.wxApi.sendReq(req);
    }

    // The layout must be set before findViewById. The bus registration here is undone in
    // onDestroy.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manager);
        FullScreenUtils.setFullScreenDefault(this, findViewById(R.id.fake_status_bar), !ViewHelper.isDarkMode(context));
        bindInfoRequest = new UserBindApi(context);
        BusProvider.getInstance().register(this);
        findViewById();
        setUp();
    }

    // After a successful bind, shows the server message, reloads the labels and clears the four
    // cached WeChat keys so onBindWeixinConfirmed cannot reuse them.
    @Override
    public void onSucc(Object data) {
        LoadingDialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        ToastUtil.showMessage(context, data.toString());
        loadBindStatus();
        PreferenceCache.get(context).remove("bindOpenid");
        PreferenceCache.get(context).remove("bindUnionid");
        PreferenceCache.get(context).remove("bindNickname");
        PreferenceCache.get(context).remove("bindWeixinInfo");
    }

    // Type 1056772 carries fresh BaseUserInfoData: its addCode value is cached and mirrored on the
    // switch, and the phone label is redrawn. Type 1056770 shows the result as a success toast and
    // reloads base info.
    @Override
    public void onUserManageData(int type, Object data) {
        com.monkeylu.fastandroid.safe.a_2.c.e(dialog);
        if (type == 1056772) {
            BaseUserInfoData res = (BaseUserInfoData) data;
            if (res != null) {
                //刷新页面
                config.AgreementPreferences.putBoolean("user_add_order_switch", res.isAddCode());
                addCodeSwitch.setChecked(res.isAddCode());
                refreshPhoneDisplay();
            }
        } else if(type == 1056770){
            ToastUtil.showSuccess(context, data + "");
            userInfoPresenter.loadBaseInfo(context);
        }
    }

    // Called from onResume and onSucc. Each success replaces bindUserInfo. A null result shows
    // both accounts as not bound, and a bound account without a nickname shows the generic bound
    // text.
    public void loadBindStatus() {
        bindInfoRequest.loadBindUserInfo(new ActivityJsonCallback<BindUserInfo>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showMessage(context, e.getMessage());
            }

            @Override
            public void onSucc(Object result, String msg, String jsonData, int id) {
                bindUserInfo = (BindUserInfo) result;
                if (bindUserInfo != null && bindUserInfo.isWxBind()) {
                    if (!TextUtils.isEmpty(bindUserInfo.getWxnickname())) {
                        weixinText.setText(bindUserInfo.getWxnickname());
                    } else {
                        weixinText.setText("已绑定");
                    }
                } else {
                    weixinText.setText("未绑定");
                }
                if (bindUserInfo != null && bindUserInfo.isQqBind()) {
                    if (!TextUtils.isEmpty(bindUserInfo.getQqnickname())) {
                        qqText.setText(bindUserInfo.getQqnickname());
                    } else {
                        qqText.setText("已绑定");
                    }
                } else {
                    qqText.setText("未绑定");
                }
            }
        });
    }

    // Unregisters from the bus, logs out of QQ if a QQ login was started, and cancels HTTP
    // requests tagged with this activity.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
        if (tencent != null) {
            tencent.logout(this);
        }
        new HttpClient().cancelTag(this);
    }

    // Dismisses any loading dialog left over, for example one still showing after returning from
    // WeChat or QQ auth, then refreshes the binding status.
    @Override
    protected void onResume() {
        super.onResume();
        LoadingDialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        loadBindStatus();
    }

    // Creates the Tencent instance with the QQ app id and this app's file provider authority.
    // Login starts only when no valid session exists; its result is parsed as JSON and passed to
    // handleQqLoginResult, and a null response gives a failure toast. Otherwise the dialog is
    // dismissed and a toast is shown.
    private void loginWithQq() {
        dialog.show();
        tencent = Tencent.createInstance(config.AppKeys.qqAppId, this, getPackageName() + ".fileProvider");
        Tencent.setIsPermissionGranted(true);
        if (tencent == null) {
            return;
        }
        if (!tencent.isSessionValid()) {
            qqLoginListener = new IUiListener() {
                @Override
                public void onComplete(Object response) {
                    if (response == null) {
                        ToastUtil.showToast(context, "登录失败");
                        return;
                    }
                    JSONObject jsonResponse = JSON.parseObject(response.toString());
                    handleQqLoginResult(jsonResponse);
                }

                @Override
                public void onError(UiError e) {
                    ToastUtil.showToast(context, "QQ授权失败！");
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onWarning(int i) {

                }
            };
            tencent.login(this, "all", qqLoginListener);
        } else {
            this.dialog.dismiss();
            ToastUtil.showToast(context, "请安装QQ");
        }
    }
}
