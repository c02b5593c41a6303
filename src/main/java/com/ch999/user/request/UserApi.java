/*
 * Issues the account requests behind sign-in: login, registration, password reset, phone-binding
 * checks, QQ and Weixin login and binding, and token validation. Each method builds a one-off
 * HttpClient request, tags it with the Context and delivers the response to its callback. Most go
 * to the app's web API, but three call the public QQ and Weixin OAuth endpoints directly. Weixin's
 * profile call needs the access token and open id that the authorization-code exchange returns, so
 * it runs after getWeixinAccessToken. Two private helpers build the login and dynamic-password
 * forms, leaving out optional fields that are empty.
 */
package com.ch999.user.request;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ch999.jiujibase.util.LoginAwareJsonCallback;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.user.model.CMCCLoginData;
import com.ch999.user.model.CheckBindPhoneResult;
import com.ch999.user.model.QQInfo;
import com.ch999.user.model.ReLoginInfo;
import com.ch999.util.NewUserData;
import com.ch999.util.WXData;
import com.scorpio.baselib.http.HttpClient;
import com.scorpio.mylib.Tools.StringUtil;

import config.ApiUrls;
import config.AppKeys;

import java.util.HashMap;
import java.util.Map;

public class UserApi {
    public UserApi() {
    }

    /**
     * Calls Weixin's public userinfo endpoint, not the app host, and parses the reply into WXData.
     */
    public void getWeixinUserInfo(Context context, String accessToken, String openId, LoginAwareJsonCallback<WXData> callback) {
        new HttpClient().get()
                .url("https://api.weixin.qq.com/sns/userinfo")
                .addParam("access_token", accessToken)
                .addParam("openid", openId)
                .tag(context)
                .build()
                .execute(callback);

    }

    public void bindQqOrWeixin(Context context, String bindType, String unionId, String type,
                               String username, String password, String openId, String nickname,
                               String weixinInfo, ActivityJsonCallback<NewUserData.DataBean> callback) {

        Map<String, String> params = new HashMap<>();
        // The Weixin profile is only sent for bind types other than "1"
        if (!"1".equals(bindType)) {
            params.put("weixinInfo", weixinInfo);
        }

        // The conditional map is added first and the fixed fields after it. None of the fixed
        // fields share the weixinInfo key, so nothing is overwritten. Unlike login, these fields
        // are sent even when empty.
        new HttpClient().post()
                .url(ApiUrls.getWebApiUrl() + "user/qqOrWeixinBind/v1")
                .addParams(params)
                .addParam("type", type)
                .addParam("username", username)
                .addParam("password", password)
                .addParam("openId", openId)
                .addParam("bindType", bindType)
                .addParam("unionId", unionId)
                .addParam("nickname", nickname)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * The result type is the one BindPhoneCallback.onCheckBindPhone receives.
     */
    public void checkBindByPhone(Context context, String phone, String type, ActivityJsonCallback<CheckBindPhoneResult> callback) {
        new HttpClient().get()
                .url(ApiUrls.getWebApiUrl() + "user/checkBindByPhone")
                .addParam("phone", phone)
                .addParam("type", type)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * Sent as a GET, so the phone (as "mobile") and the SMS code (as "SMSCode") travel in the
     * query string.
     */
    public void sendRegisterCode(Context context, String phone, String code, ActivityJsonCallback<String> callback) {
        new HttpClient().get()
                .url(ApiUrls.getWebApiUrl() + "user/registerVerification/v1")
                .addParam("mobile", phone)
                .addParam("SMSCode", code)
                .tag(context)
                .build()
                .execute(callback);
    }

    public void sendDynamicPwdSms(Context context, String phone, String code,
                                  boolean needCheck, LoginAwareJsonCallback<String> callback) {
        new HttpClient().post()
                .url(ApiUrls.getWebApiUrl() + "dynamicPwdSms/v2")
                .addParams(buildDynamicPwdParams(phone, code, needCheck))
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * The phone is always included. "verify" is added only when code is non-empty, and "needCheck"
     * is added as "1" only when the flag is true; a false flag leaves the key out rather than
     * sending "0". For example, phone "p", code "" and needCheck true give {phone=p, needCheck=1}.
     */
    private static Map<String, String> buildDynamicPwdParams(String phone, String code, boolean needCheck) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        if (!StringUtil.isEmpty(code)) {
            params.put("verify", code);
        }
        if (needCheck) {
            params.put("needCheck", "1");
        }
        return params;
    }

    public void login(Context context, String phone, String code,
                      int loginType, String sms, String openId,
                      String unionid, LoginAwareJsonCallback<String> callback) {
        new HttpClient().post()
                .url(ApiUrls.getWebApiUrl() + "user/login/v2")
                .addParams(buildLoginParams(phone, code, loginType, sms, openId, unionid))
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * The phone is sent as username and code as password, and loginType is turned into its decimal
     * string. The three optional values are added only when non-empty, and unionid is sent under
     * the key "unionId". For example, type 3, sms "1234" and empty openId and unionid give
     * {username, password, type=3, verify=1234}.
     */
    private static Map<String, String> buildLoginParams(String phone, String code, int loginType,
                                                        String sms, String openId, String unionid) {
        Map<String, String> params = new HashMap<>();
        params.put("username", phone);
        params.put("password", code);
        params.put("type", loginType + "");

        if (!StringUtil.isEmpty(sms)) {
            params.put("verify", sms);
        }
        if (!StringUtil.isEmpty(openId)) {
            params.put("openId", openId);
        }
        if (!StringUtil.isEmpty(unionid)) {
            params.put("unionId", unionid);
        }
        return params;
    }

    public void getReLoginInfo(Context context, ActivityJsonCallback<ReLoginInfo> callback) {
        new HttpClient().get()
                .url(ApiUrls.getWebApiUrl() + "user/reLoginInfo/v1")
                .tag(context)
                .build()
                .execute(callback);
    }


    /**
     * qqToken must be non-null. fastjson's getString returns null for a missing "access_token" or
     * "openid" key, and the request is still sent with that value. The app id from AppKeys is
     * passed as oauth_consumer_key, and "format" is fixed to json so the reply can be parsed into
     * QQInfo.
     */
    public void getQqUserInfo(Context context, JSONObject qqToken, LoginAwareJsonCallback<QQInfo> callback) {
        new HttpClient().get()
                .url("https://graph.qq.com/user/get_simple_userinfo")
                .addParam("access_token", qqToken.getString("access_token"))
                .addParam("oauth_consumer_key", AppKeys.qqAppId)
                .addParam("openid", qqToken.getString("openid"))
                .addParam("format", "json")
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * Performs the OAuth authorization-code exchange with grant_type fixed. The callback receives
     * the raw response string, which the caller must parse for the token and open id.
     */
    public void getWeixinAccessToken(Context context, String weixinAppId, String weixinAPPSecret, String code, LoginAwareJsonCallback<String> callback) {
        new HttpClient().get()
                .url("https://api.weixin.qq.com/sns/oauth2/access_token")
                .addParam("appid", weixinAppId)
                .addParam("secret", weixinAPPSecret)
                .addParam("code", code)
                .addParam("grant_type", "authorization_code")
                .tag(context)
                .build()
                .execute(callback);
    }

    public void validToken(Context context, String token, ActivityJsonCallback<CMCCLoginData> callback) {
        new HttpClient().post()
                .url(ApiUrls.getWebApiUrl() + "user/validToken/v2")
                .addParam("token", token)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * All three values are sent as given, even when empty, unlike login, which drops empty
     * optional ids.
     */
    public void qqOrWeixinLogin(Context context, String type, String openId, String unionId, LoginAwareJsonCallback<String> callback) {
        new HttpClient().post()
                .url(ApiUrls.getWebApiUrl() + "user/qqOrWeixinLogin/v1")
                .addParam("openId", openId)
                .addParam("type", type)
                .addParam("unionId", unionId)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * The argument named code is sent as SMSCode and the one named sms as password. Callers must
     * pass them in that order.
     */
    public void register(Context context, String phone, String code, String sms, String openId, ActivityJsonCallback<NewUserData.DataBean> callback) {
        new HttpClient().post()
                .url(ApiUrls.getWebApiUrl() + "user/register/v1")
                .addParam("mobile", phone)
                .addParam("SMSCode", code)
                .addParam("password", sms)
                .addParam("openId", openId)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * The code argument is sent as imgCode, not as an SMS code.
     */
    public void sendRegisterVerify(Context context, String phone, String code, ActivityJsonCallback<String> callback) {
        new HttpClient().get()
                .url(ApiUrls.getWebApiUrl() + "user/registerSendVerify/v2")
                .addParam("mobile", phone)
                .addParam("imgCode", code)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * The code argument becomes validCode and sms becomes the new password.
     */
    public void updatePassword(Context context, String phone, String code, String sms, ActivityJsonCallback<String> callback) {
        new HttpClient().post()
                .url(ApiUrls.getWebApiUrl() + "user/updatePwd/v2")
                .addParam("validCode", code)
                .addParam("mobile", phone)
                .addParam("password", sms)
                .tag(context)
                .build()
                .execute(callback);
    }
}
