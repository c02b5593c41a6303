/*
 * One call posts the channel's item type and the wanted state. It returns at once, and the result
 * comes back on the callback. Both outcomes call hideLoading first, then either the error message
 * or a toast naming the new state.
 */
package com.ch999.msgcenter.presenter;

import android.content.Context;

import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.scorpio.baselib.http.HttpClient;
import com.scorpio.baselib.http.callback.ResponseParser;

import config.ApiUrls;
import okhttp3.Call;

/** Tells the message server that a channel (item type) is set to "do not disturb" or not. */
public class NoDisturbSettingPresenter {
    private final Context context;
    private final NoDisturbSettingView view;

    public NoDisturbSettingPresenter(Context context, NoDisturbSettingView view) {
        this.context = context;
        this.view = view;
    }

    public void updateNoDisturb(boolean noDisturb, int itemType) {
        new HttpClient().post()
                .url(ApiUrls.getBaseUrl() + "msgCenter/setNoDisturb/v1")
                .paramInt("itemType", itemType)
                .paramBoolean("noDisturb", noDisturb)
                .tag(context)
                .build()
                .enqueue(new ActivityJsonCallback<String>(context, new ResponseParser()) {
                    @Override
                    public void onError(Call call, Exception e, int code) {
                        view.hideLoading();
                        // getMessage can be null, so the view may receive null.
                        view.showErrorMessage(e.getMessage());
                    }

                    @Override
                    public void onSucc(Object object, String msg, String info, int code) {
                        view.hideLoading();
                        // noDisturb is the captured argument, so the toast names the requested
                        // state.
                        view.showToast(noDisturb ? "已开启免打扰" : "已关闭免打扰");
                    }
                });
    }
}
