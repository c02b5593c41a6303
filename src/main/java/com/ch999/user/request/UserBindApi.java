/*
 * Reads and changes the links between the signed-in account and third-party logins through the
 * user web API. One call loads the current bindings for the stored user id; the other sends a
 * bind-management operation. The Context given at construction stays in a public field and is used
 * both to look up the user id through BaseInfo and to tag each request.
 */
package com.ch999.user.request;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.user.model.BindUserInfo;
import com.ch999.user.model.UserBindManageData;
import com.scorpio.baselib.http.HttpClient;
import com.scorpio.mylib.Tools.StringUtil;

import config.ApiUrls;

public class UserBindApi {
    public Context context;
    /**
     * Static, so it is computed once when the class is first used and shared by every instance.
     */
    private static String apiBaseUrl = ApiUrls.getHostUrl() + "/web/api/user/";

    public UserBindApi(Context context) {
        this.context = context;
    }

    public void loadBindUserInfo(ActivityJsonCallback<BindUserInfo> callback) {
        String userId = BaseInfo.getInstance(context).getInfo().getUserId();
        // With no stored user id the method returns without sending a request and without calling
        // the callback. A caller waiting on the callback gets nothing.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        // The current time in milliseconds makes each request's query string different.
        new HttpClient().get()
                .url(apiBaseUrl + "checkUserBindInfo/v1")
                .addParam("userid", userId)
                .addParam("time", String.valueOf(System.currentTimeMillis()))
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * kinds is sent as an int, "type" is always 1, and rebindFlag is a boolean parameter. An empty
     * weixinInfo passes through unchanged. A non-empty one must parse as a JSON object, or
     * fastjson throws before any request is sent. For example, { "a" : 1 } is sent as {"a":1}.
     */
    public void bindUserManage(String openId, int kinds, String operate, String unionid,
                               String nickname, String password, boolean rebindFlag,
                               String weixinInfo, String verifyCode,
                               ActivityJsonCallback<UserBindManageData> callback) {
        // Re-serialize a non-empty Weixin info through the JSON parser before sending
        String processedWeixinInfo = StringUtil.isEmpty(weixinInfo) ? weixinInfo : JSON.parseObject(weixinInfo).toJSONString();

        new HttpClient().post()
                .url(apiBaseUrl + "userBindManage/v2")
                .addParam("password", password)
                .addParam("operate", operate)
                .addParam("openid", openId)
                .addIntParam("kinds", kinds)
                .addParam("unionid", unionid)
                .addIntParam("type", 1)
                .addBooleanParam("rebindFlag", rebindFlag)
                .addParam("weixinInfo", processedWeixinInfo)
                .addParam("nickname", nickname)
                .addParam("verifyCode", verifyCode)
                .tag(context)
                .build()
                .execute(callback);
    }
}
