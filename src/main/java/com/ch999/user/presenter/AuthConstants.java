/*
 * Drives third-party account binding for the account view: each request is fired through a request
 * class with a callback that turns the answer into one call on the held view. bindWeixinByCode
 * chains three requests (WeChat token, then WeChat user info, then bindThirdAccount) and reports
 * to the view at whichever step fails. bindThirdAccount stores the WeChat identity in
 * PreferenceCache before asking for confirmation, so a later call with rebind true can reuse it.
 */
package com.ch999.user.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ch999.jiujibase.request.ServiceRequests;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.jiujibase.util.LoginAwareJsonCallback;
import com.ch999.user.model.UserBindManageData;
import com.ch999.user.request.UserApi;
import com.ch999.user.request.UserBindApi;
import com.ch999.user.request.UserCallbacks;
import com.ch999.util.WXData;
import com.scorpio.baselib.http.callback.ResponseParser;
import com.scorpio.mylib.utils.PreferenceCache;

import config.AppKeys;
import okhttp3.Call;

/**
 * Binds and unbinds the user's WeChat (kinds 1) and QQ (kinds 2) accounts and sends the unbind
 * SMS code. Results go to the account view: onSucc(message) when done, showPasswordResult when the
 * WeChat account is bound to another user and binding needs confirming (its values are kept under
 * bindOpenid/bindUnionid/bindNickname/bindWeixinInfo for the confirmed retry), showVerifyResult
 * with the code answer's JSON, onFail(message) otherwise.
 */
public class AuthConstants {
    /** Tag of the one-key login page's own login button. */
    public static final Object LOGIN_BUTTON_TAG = "oneKeyLoginButton";

    /**
     * Receives every result of this class's requests; being final, each instance reports to a
     * single view.
     */
    private final UserCallbacks.AccountView view;

    public AuthConstants(UserCallbacks.AccountView view) {
        this.view = view;
    }

    /** unbind true unbinds, false binds; rebind confirms taking the account over from another user. */
    public void bindThirdAccount(Context context, String openid, int kinds, boolean unbind, String unionid, String nickname,
                                 String password, boolean rebind, String weixinInfo, String verifyCode) {
        // The unbind flag picks the action string sent; every other argument passes through
        // unchanged to bindUserManage.
        new UserBindApi(context).bindUserManage(openid, kinds, unbind ? "unbind" : "bind", unionid, nickname, password,
                rebind, weixinInfo, verifyCode, new ActivityJsonCallback<UserBindManageData>(context, new ResponseParser()) {
                    @Override
                    public void onSucc(Object data, String extraData, String extraMsg, int id) {
                        // The cast relies on the parser having produced a UserBindManageData for
                        // this callback's type.
                        UserBindManageData result = (UserBindManageData) data;
                        // A rebind tip only matters when binding: an unbind answer with a tip
                        // still takes the success branch below.
                        if (!unbind && result.getRebindTip() != null) {
                            // These four values are written before the view is told, so a
                            // confirmation screen opened by showPasswordResult can already read
                            // them for the retry.
                            PreferenceCache.get(context).put("bindOpenid", openid);
                            PreferenceCache.get(context).put("bindUnionid", unionid);
                            PreferenceCache.get(context).put("bindNickname", nickname);
                            PreferenceCache.get(context).put("bindWeixinInfo", weixinInfo);
                            view.showPasswordResult(result);
                        } else {
                            // A null or empty server message falls back to a fixed text chosen by
                            // unbind; otherwise the server's extraMsg is shown as is.
                            view.onSucc(extraMsg == null || extraMsg.isEmpty() ? (unbind ? "解绑成功" : "绑定成功") : extraMsg);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A request failure reaches the view only as the exception's message.
                        view.onFail(e.getMessage());
                    }
                });
    }

    /**
     * Forwards every argument to bindThirdAccount unchanged, including unbind, so passing false
     * here binds rather than unbinds.
     */
    public void unbindAccount(Context context, String openid, int kinds, boolean unbind, String unionid, String nickname,
                              String password, boolean rebind, String weixinInfo, String verifyCode) {
        bindThirdAccount(context, openid, kinds, unbind, unionid, nickname, password, rebind, weixinInfo, verifyCode);
    }

    /** Swaps the WeChat sign-in code for the WeChat account (token, then user info) and binds it. */
    public void bindWeixinByCode(Context context, String code, boolean rebind) {
        UserApi api = new UserApi();
        // The first step trades the sign-in code for a token; the app id comes from AppKeys.
        api.getWeixinAccessToken(context, AppKeys.WECHAT_APP_ID, "YOUR_WECHAT_APP_SECRET", code,
                new LoginAwareJsonCallback<String>(context, new ResponseParser()) {
                    @Override
                    public void onSucc(Object data, String extraData, String extraMsg, int id) {
                        JSONObject token = JSON.parseObject(data.toString());
                        // An answer without access_token stops the chain with a fixed failure
                        // text, and no user-info request is made.
                        if (!token.containsKey("access_token")) {
                            view.onFail("微信授权失败");
                            return;
                        }
                        // The token's openid is sent together with the token to fetch the profile.
                        api.getWeixinUserInfo(context, token.getString("access_token"), token.getString("openid"),
                                new LoginAwareJsonCallback<WXData>(context, new ResponseParser()) {
                                    @Override
                                    public void onSucc(Object info, String extraData, String extraMsg, int id) {
                                        JSONObject user = JSON.parseObject(info.toString());
                                        // Binds as kind 1 with unbind false, taking openid,
                                        // unionid and nickname from the profile and passing the
                                        // whole profile JSON as weixinInfo; rebind is the caller's
                                        // flag.
                                        bindThirdAccount(context, user.getString("openid"), 1, false, user.getString("unionid"),
                                                user.getString("nickname"), "", rebind, user.toJSONString(), "");
                                    }

                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        view.onFail(e.getMessage());
                                    }
                                });
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        view.onFail(e.getMessage());
                    }
                });
    }

    /** The SMS code that proves the user before unbinding WeChat. */
    public void sendVerifyCode(Context context) {
        // The code answer is handed raw to showVerifyResult; this class does not parse it.
        new ServiceRequests().sendWechatUnbindCode(context, new LoginAwareJsonCallback<String>(context, new ResponseParser()) {
            @Override
            public void onSucc(Object data, String extraData, String extraMsg, int id) {
                view.showVerifyResult(data);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                view.onFail(e.getMessage());
            }
        });
    }
}
