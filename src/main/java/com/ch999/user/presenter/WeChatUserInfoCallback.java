/*
 * Second callback of the WeChat chain: it stores the user info in the presenter and starts the
 * avatar download. Failures are reported to avatarView with the same message prefix as the token
 * step.
 */
package com.ch999.user.presenter;

import android.content.Context;

import com.ch999.jiujibase.util.LoginAwareJsonCallback;
import com.ch999.util.WXData;
import com.scorpio.baselib.http.callback.ResponseParser;

import okhttp3.Call;

//  获取微信用户信息回调
class WeChatUserInfoCallback extends LoginAwareJsonCallback<WXData> {
    final WeChatAuthCallback authCallback;

    WeChatUserInfoCallback(WeChatAuthCallback authCallback, Context context, ResponseParser parser) {
        super(context, parser);
        this.authCallback = authCallback;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        authCallback.presenter.avatarView.onBlackListError("微信授权失败 \n" + e.getMessage());
    }

    @Override
    public void onSucc(Object o, String s, String s1, int i) {
        // Must be stored before the task starts, because doInBackground reads the head image URL
        // from this field.
        authCallback.presenter.wxData = (WXData) o;
        new AvatarDownloadTask(this).execute();
    }
}
