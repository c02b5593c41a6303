/*
 * First callback of the WeChat login chain: it parses the token response and, when it holds an
 * access token, requests the user info with a WeChatUserInfoCallback that carries this object
 * onward. Errors go to the presenter's avatarView.
 */
package com.ch999.user.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ch999.jiujibase.util.LoginAwareJsonCallback;
import com.scorpio.baselib.http.callback.ResponseParser;

import okhttp3.Call;

//  获取微信登录回调
class WeChatAuthCallback extends LoginAwareJsonCallback<String> {
    final UserCenterPresenter presenter;
    final Context activity;

    WeChatAuthCallback(UserCenterPresenter presenter, Context context, ResponseParser parser, Context activity) {
        super(context, parser);
        this.presenter = presenter;
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        presenter.avatarView.onBlackListError("微信授权失败 \n" + e.getMessage());
    }

    @Override
    public void onSucc(Object o, String s, String s1, int i) {
        JSONObject wxJson = JSON.parseObject(o.toString());
        // A response without access_token ends the chain here with no call to avatarView.
        if (wxJson.containsKey("access_token")) {
            presenter.userApi.getWxUserInfo(activity, wxJson.getString("access_token"), wxJson.getString("openid"), new WeChatUserInfoCallback(this,activity,new ResponseParser()));
        }
    }
}
